/*
 * Fills a horizontal row with grid-template previews taken from a TemplateManager and tells a
 * listener which one was tapped. setManager may be called again: it clears the previous row first,
 * then walks the manager's templates in index order.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import lib.collage.core.resource.item.Sticker;
import lib.collage.core.resource.item.TemplateConfig;
import lib.collage.core.resource.item.TemplateManager;

import app.ads.DensityUtils;

/**
 * A horizontal row of the manager's templates as thumbnails. A tap reports the thumbnail and its
 * TemplateConfig. dispose() recycles the thumbnails.
 */
public class ViewTemplateHorizonList extends ThumbnailRow {

    public interface OnTemplateChangedListener {
        void onTemplateSelected(Bitmap thumbnail, Sticker item);
    }

    private OnTemplateChangedListener listener;

    public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows one thumbnail per template, from index 0 until the manager returns null.
     */
    public void setManager(TemplateManager manager) {
        // Clears the row from any earlier setManager call, so old thumbnails do not pile up next
        // to the new ones.
        dispose();
        int size = DensityUtils.dpToPx(getContext(), 52);
        int margin = DensityUtils.dpToPx(getContext(), 4);
        // The manager returns null past its last template, and that ends the loop; a manager with
        // no templates leaves the row empty.
        for (int i = 0; manager.getTemplate(i) != null; i++) {
            final TemplateConfig template = manager.getTemplate(i);
            final Bitmap thumbnail = template.getThumbnail(size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // 4dp at the sides but only 2dp above and below.
            params.setMargins(margin, margin / 2, margin, margin / 2);
            addThumbnail(thumbnail, params, () -> {
                if (listener != null) {
                    // The listener gets the same bitmap the row shows, so it goes with the row's
                    // thumbnails when dispose() runs; keep a copy to hold it longer.
                    listener.onTemplateSelected(thumbnail, template);
                }
            });
        }
    }
}
