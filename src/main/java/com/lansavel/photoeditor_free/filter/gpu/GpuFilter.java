/*
 * Draws the input once through a colour-matrix paint into a new bitmap. Subclasses that override
 * apply do not use the matrix at all.
 */
package com.lansavel.photoeditor_free.filter.gpu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A filter run on the CPU. This base class applies a colour matrix (the identity by default);
 * subclasses replace apply.
 */
public class GpuFilter {
    private final ColorMatrix colorMatrix;

    public GpuFilter() {
        this(new ColorMatrix());
    }

    /**
     * The matrix is stored by reference and read on every apply, so later changes to it alter
     * later results.
     */
    public GpuFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the input's size; the input is left as it is.
     */
    public Bitmap apply(Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(input, 0, 0, paint);
        return output;
    }
}
