/*
 * Reports the start of a load, then either a failure or a success with the bitmaps in input order.
 */
package lib.collage.core.listener;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Events of task.ImageLoader.loadBitmaps. The list holds one bitmap per Uri, in order.
 */
public interface CollageLoadCallback {
    void onLoadStart();

    void onLoadFailed();

    void onLoadSuccess(List<Bitmap> bitmaps);
}
