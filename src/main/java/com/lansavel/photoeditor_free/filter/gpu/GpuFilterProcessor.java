/*
 * Holds one filter and applies it to each bitmap handed in. It returns a fresh bitmap each time,
 * so the caller can recycle the input and the result separately.
 */
package com.lansavel.photoeditor_free.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Runs a filter on a bitmap and returns the result as a new bitmap. The input is never changed
 * or recycled. Without a filter the result is a plain copy.
 */
public class GpuFilterProcessor {
    private GpuFilter filter;

    /**
     * The context is not needed on the CPU; the constructor keeps the callers' signature.
     */
    public GpuFilterProcessor(Context context) {
    }

    /**
     * Null clears the filter, so applyFilter falls back to a copy.
     */
    public void setFilter(GpuFilter filter) {
        this.filter = filter;
    }

    public Bitmap applyFilter(Bitmap bitmap) {
        // originalBitmap in ImageEditorActivity is null until a photo is loaded.
        if (bitmap == null) {
            return null;
        }
        if (filter == null) {
            // A mutable ARGB_8888 copy keeps the rule of a new bitmap even when no filter is
            // applied.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return filter.apply(bitmap);
    }
}
