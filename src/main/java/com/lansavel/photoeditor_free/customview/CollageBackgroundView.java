/*
 * Builds both rows once in the constructor and makes every adapter item view up front, with no
 * recycling. Each item's click handler marks that item as the only selected view across both rows
 * and reports the adapter item with its index. The adapters are kept so that detaching can empty
 * the rows and clear each adapter.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lansavel.photoeditor_free.adapter.CollageBackgroundAdapter;

import lib.collage.core.resource.item.CollageItemLoader;
import lib.collage.core.resource.item.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The background picker: a row of patterns over a row of colours, each row filled from a
 * CollageBackgroundAdapter. A tap reports the item and its position in its row. The adapters'
 * bitmaps are recycled when the view leaves the window.
 */
public class CollageBackgroundView extends LinearLayout {

    public interface OnNewBgItemClickListener {
        void onBackgroundSelected(Sticker sticker, int position);
    }

    private final List<CollageBackgroundAdapter> adapters = new ArrayList<>();
    private final List<LinearLayout> rows = new ArrayList<>();
    private OnNewBgItemClickListener listener;

    public CollageBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        addRow(context, CollageItemLoader.CATEGORY_PATTERN);
        addRow(context, CollageItemLoader.CATEGORY_COLOR);
    }

    private void addRow(Context context, int category) {
        final CollageBackgroundAdapter adapter = new CollageBackgroundAdapter(context, category);
        adapter.setDimensions(50, 50, 6);
        adapters.add(adapter);

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        rows.add(row);
        // All items are created at once with no convertView, since a plain LinearLayout in a
        // scroll view does not recycle its children.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the selection in both rows means a pattern and a colour are never
                    // shown selected together.
                    for (LinearLayout r : rows) {
                        for (int j = 0; j < r.getChildCount(); j++) {
                            r.getChildAt(j).setSelected(r.getChildAt(j) == v);
                        }
                    }
                    if (listener != null) {
                        // position counts within this row only, so the first pattern and the first
                        // colour both report 0.
                        listener.onBackgroundSelected((Sticker) adapter.getItem(position), position);
                    }
                }
            });
            row.addView(item);
        }
        scrollView.addView(row);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Without a listener, taps still update the selection.
     */
    public void setOnNewBgItemClickListener(OnNewBgItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (LinearLayout row : rows) {
            // Item views are removed before adapter.clear runs. init is called only from the
            // constructor, so a view attached again shows empty rows.
            row.removeAllViews();
        }
        for (CollageBackgroundAdapter adapter : adapters) {
            adapter.clear();
        }
    }
}
