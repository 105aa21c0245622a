/*
 * Scales a bitmap to exactly newWidth by newHeight, first center-cropping the source to the target
 * aspect ratio so the image is not stretched.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapCropper {
    /**
     * Returns the input unchanged when it is null or recycled, or when either target size is zero
     * or negative.
     */
    public static Bitmap cropBitmap(Bitmap original, int newWidth, int newHeight) {
        if (original == null || original.isRecycled()||newWidth<=0||newHeight<=0) return original;
        int width = original.getWidth();
        int height = original.getHeight();
        float newRatio = (float) newWidth / newHeight;
        float ratio = (float) width / height;
        Rect rec = new Rect(0, 0, width, height);
        Bitmap cropped;
        if (newRatio > ratio) {// source is taller: crop top and bottom
            int cropHeight = (int) (width * (1.0f / newRatio));
            rec.top = (height - cropHeight) / 2;
            rec.bottom = rec.top + cropHeight;
        } else if (newRatio < ratio) {// source is wider: crop left and right
            // For example, a 400x300 source to 100x100 gives newRatio 1.0 < ratio 1.333, so
            // cropWidth = 300 and left = 50, and the centre 300x300 region is drawn.
            int cropWidth = (int) (height * newRatio);
            rec.left = (width - cropWidth) / 2;
            rec.right = rec.left + cropWidth;
        }
        // The output is always newWidth by newHeight in ARGB_8888; when the ratios are equal, the
        // whole source is scaled.
        cropped = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.drawBitmap(original, rec, new Rect(0, 0, newWidth, newHeight), new Paint());
        return cropped;
    }
}
