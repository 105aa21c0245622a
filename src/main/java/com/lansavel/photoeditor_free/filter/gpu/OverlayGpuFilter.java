/*
 * Composites two bitmaps: the input first, then the overlay given through setBitmap, so setBitmap
 * must be called before apply.
 */
package com.lansavel.photoeditor_free.filter.gpu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the second bitmap over the input, stretched to the input's size. The overlay's own alpha
 * sets how strongly it shows.
 */
public class OverlayGpuFilter extends BaseGpuFilter {

    public OverlayGpuFilter() {
    }

    @Override
    public Bitmap apply(Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(input, 0, 0, paint);
        // A null source rect takes the whole overlay and scales it into the input's bounds;
        // FILTER_BITMAP_FLAG smooths that scaling.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, input.getWidth(), input.getHeight()), paint);
        return output;
    }
}
