/*
 * Static bitmap helpers. The decode methods read a file's bounds first and then decode it with a
 * power-of-two sample size, and the others free bitmaps or make a faded copy.
 */
package app.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * Decoding, recycling and alpha helpers for the editors.
 */
public class BitmapUtils {

    /**
     * Decodes the file downsampled by a power of two so that it is not much larger than the
     * screen. Returns null if the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        // The system metrics describe the whole display, so on a 1080x2340 screen the size floor
        // is 2340.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return decodeBitmap(path, Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    /**
     * Accepts null and already-recycled bitmaps, so callers can release a slot without checking it
     * first. A recycled bitmap cannot be drawn again.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Decodes the file downsampled by a power of two while its longer side stays at least size
     * pixels. Returns null if the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // An unreadable file reports -1 here; the size floor of 1 keeps the loop finite.
        int minSide = Math.max(size, 1);
        int sampleSize = 1;
        // Doubles the sample size while the halved long side still reaches the floor. For a 4000
        // px long side and size 960, this gives 2 (2000) and then 4 (1000), and stops before 8
        // (500), so the image is decoded with a 1000 px long side.
        while (longSide / (sampleSize * 2) >= minSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Draws source onto a new ARGB_8888 bitmap of the same size, with every pixel's alpha scaled
     * by alpha/255.
     */
    public static Bitmap adjustAlpha(Bitmap source, int alpha) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        // The paint's alpha multiplies every source pixel's alpha: with 128, an opaque pixel comes
        // out at alpha 128 and one at 100 comes out near 50.
        paint.setAlpha(alpha);
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Readies a bitmap for saving; it is saved as it is.
     */
    public static Bitmap prepareBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
