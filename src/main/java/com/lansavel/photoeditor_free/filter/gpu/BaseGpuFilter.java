/*
 * Holds the second bitmap that subclasses read in apply; it stays null until setBitmap is called.
 */
package com.lansavel.photoeditor_free.filter.gpu;

import android.graphics.Bitmap;

/**
 * A filter with a second input bitmap, set before the filter runs.
 */
public abstract class BaseGpuFilter extends GpuFilter {
    protected Bitmap bitmap;

    public BaseGpuFilter() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
