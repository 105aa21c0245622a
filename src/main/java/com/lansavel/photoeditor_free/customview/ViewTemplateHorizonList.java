package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import lib.collage.core.resource.item.Sticker;
import lib.collage.core.resource.item.TemplateConfig;
import lib.collage.core.resource.item.TemplateManager;

import app.ads.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the manager's templates as thumbnails. A tap reports the thumbnail and its
 * TemplateConfig. dispose() recycles the thumbnails.
 */
public class ViewTemplateHorizonList extends HorizontalScrollView {

    public interface OnTemplateChangedListener {
        void onTemplateSelected(Bitmap thumbnail, Sticker item);
    }

    private LinearLayout container;
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private OnTemplateChangedListener listener;

    public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows one thumbnail per template, from index 0 until the manager returns null.
     */
    public void setManager(TemplateManager manager) {
        dispose();
        int size = DensityUtils.dpToPx(getContext(), 52);
        int margin = DensityUtils.dpToPx(getContext(), 4);
        for (int i = 0; manager.getTemplate(i) != null; i++) {
            final TemplateConfig template = manager.getTemplate(i);
            final Bitmap thumbnail = template.getThumbnail(size);
            thumbnails.add(thumbnail);

            BorderImageView item = new BorderImageView(getContext());
            item.setImageBitmap(thumbnail);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < container.getChildCount(); j++) {
                        container.getChildAt(j).setSelected(container.getChildAt(j) == v);
                    }
                    if (listener != null) {
                        listener.onTemplateSelected(thumbnail, template);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin / 2, margin, margin / 2);
            container.addView(item, params);
        }
    }

    public void dispose() {
        container.removeAllViews();
        for (Bitmap bitmap : thumbnails) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        thumbnails.clear();
    }
}
