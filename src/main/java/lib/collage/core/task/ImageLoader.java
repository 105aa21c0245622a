/*
 * Decodes a list of image files into bitmaps on one background thread and reports the outcome on
 * the main thread. loadBitmaps decodes the Uris one after another through decode, which first
 * subsamples by powers of two and then scales down exactly so the longest side fits maxSize. The
 * outcome is all or nothing: one unreadable file fails the whole load, and the bitmaps already
 * made are recycled.
 */
package lib.collage.core.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import lib.collage.core.listener.CollageLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the picked images off the main thread. The Uris are Uri.parse(absolute file path).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Calls onLoadStart at once, then posts onLoadSuccess with one mutable ARGB_8888 bitmap per
     * Uri (in order, longest side at most maxSize), or onLoadFailed when the list is empty or any
     * image cannot be decoded.
     */
    public static void loadBitmaps(final List<Uri> uris, final int maxSize, final CollageLoadCallback callback) {
        // Runs on the calling thread before the worker starts, so onLoadStart always comes before
        // either result.
        callback.onLoadStart();
        // Bound to the main looper, so both results arrive on the main thread whichever thread
        // called loadBitmaps.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<Bitmap> bitmaps = new ArrayList<>();
            // An empty list counts as a failure and skips the loop.
            boolean failed = uris.isEmpty();
            for (Uri uri : uris) {
                // getPath turns the Uri back into the file path it was parsed from.
                Bitmap bitmap = decode(uri.getPath(), maxSize);
                if (bitmap == null) {
                    failed = true;
                    // Stops at the first failure; later Uris are not decoded.
                    break;
                }
                bitmaps.add(bitmap);
            }
            if (failed) {
                // Frees the bitmaps decoded before the failure, since the callback receives none
                // of them.
                for (Bitmap bitmap : bitmaps) {
                    bitmap.recycle();
                }
                handler.post(callback::onLoadFailed);
            } else {
                handler.post(() -> callback.onLoadSuccess(bitmaps));
            }
        }).start();
    }

    private static Bitmap decode(String path, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Reads only the header to fill outWidth and outHeight, without allocating pixels.
            BitmapFactory.decodeFile(path, options);
            int longest = Math.max(options.outWidth, options.outHeight);
            // A file that cannot be read leaves both sizes at zero or below, and the load fails.
            if (longest <= 0) {
                return null;
            }
            // Power-of-two subsampling first, then one exact scale-down below.
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving still leaves the longest side at
            // least maxSize. For 2000 by 1000 and maxSize 500, 2000/2 and 2000/4 are both at least
            // 500 but 2000/8 is not, so inSampleSize is 4 and the decode is 500 by 250.
            while (longest / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Subsampling alone can reach the limit, as in the 500 by 250 example, and then no
            // copy is made.
            if (longest <= maxSize) {
                return bitmap;
            }
            // The exact step covers what subsampling cannot reach: a 300 by 600 image keeps
            // inSampleSize 1, the scale is 500/600, and the result is 250 by 500.
            float scale = maxSize / (float) longest;
            // Math.max keeps a very thin image at least one pixel wide and one pixel high.
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            bitmap.recycle();
            return scaled;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
