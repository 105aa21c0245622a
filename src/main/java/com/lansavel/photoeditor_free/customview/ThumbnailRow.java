/*
 * Builds a scrollable horizontal strip whose single child is a LinearLayout holding one
 * BorderImageView per thumbnail. Subclasses call addThumbnail for each item, and the row records
 * every bitmap it is given so dispose can recycle them after removing the views. Selection is only
 * the views' selected state.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.ads.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of thumbnails, the base of ViewTemplateFrame and ViewTemplateHorizonList. A tap
 * shows the tapped thumbnail as the only selected one, then runs its action. dispose() empties the
 * row and recycles the thumbnails.
 */
abstract class ThumbnailRow extends HorizontalScrollView {

    private final LinearLayout container;
    private final List<Bitmap> thumbnails = new ArrayList<>();

    ThumbnailRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the strip grow past the screen so the scroll view can scroll it.
        // A HorizontalScrollView may hold only this one child.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds the thumbnail (kept, to be recycled by dispose) at the end of the row and returns its
     * view.
     */
    BorderImageView addThumbnail(Bitmap thumbnail, LinearLayout.LayoutParams params, final Runnable onTap) {
        thumbnails.add(thumbnail);
        BorderImageView item = new BorderImageView(getContext());
        item.setImageBitmap(thumbnail);
        item.setOnClickListener(v -> {
            for (int j = 0; j < container.getChildCount(); j++) {
                // Selection is set again over all children on each tap, so exactly one is
                // selected. For example, tapping the third clears the first two.
                container.getChildAt(j).setSelected(container.getChildAt(j) == v);
            }
            onTap.run();
        });
        container.addView(item, params);
        return item;
    }

    public void dispose() {
        // Views are removed before their bitmaps are recycled, so no view is left showing a
        // recycled bitmap.
        container.removeAllViews();
        for (Bitmap bitmap : thumbnails) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        thumbnails.clear();
    }
}
