package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import lib.collage.core.resource.item.CollageItemLoader;
import lib.collage.core.resource.item.FrameConfig;
import lib.collage.core.resource.item.Sticker;

import app.ads.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of frames. The first item, named "ori", stands for no frame. A tap reports
 * the FrameConfig. Thumbnails are recycled when the view leaves the window.
 */
public class ViewTemplateFrame extends HorizontalScrollView {

    public interface OnTemplateFrameSelectorListener {
        void onFrameSelected(Sticker object);
    }

    private LinearLayout container;
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private OnTemplateFrameSelectorListener listener;

    public ViewTemplateFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        int size = DensityUtils.dpToPx(context, 48);
        int margin = DensityUtils.dpToPx(context, 4);
        CollageItemLoader loader = new CollageItemLoader(context, CollageItemLoader.CATEGORY_FRAME);
        for (int i = 0; i < loader.getCount(); i++) {
            final FrameConfig frame = (FrameConfig) loader.getItem(i);
            Bitmap thumbnail = "ori".equals(frame.getName()) ? createNoFrameThumbnail(size) : createThumbnail(frame, size);
            thumbnails.add(thumbnail);

            BorderImageView item = new BorderImageView(context);
            item.setBackgroundColor(Color.LTGRAY);
            item.setImageBitmap(thumbnail);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < container.getChildCount(); j++) {
                        container.getChildAt(j).setSelected(container.getChildAt(j) == v);
                    }
                    if (listener != null) {
                        listener.onFrameSelected(frame);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            container.addView(item, params);
        }
    }

    public void setOnTemplateFrameSeletorListener(OnTemplateFrameSelectorListener listener) {
        this.listener = listener;
    }

    private Bitmap createThumbnail(FrameConfig frame, int size) {
        Bitmap art = frame.getBitmap();
        if (art == null) {
            return null;
        }
        Bitmap thumbnail = Bitmap.createScaledBitmap(art, size, size, true);
        if (thumbnail != art) {
            art.recycle();
        }
        return thumbnail;
    }

    /**
     * A white square crossed out: no frame.
     */
    private Bitmap createNoFrameThumbnail(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(size / 16f);
        canvas.drawLine(size / 4f, size / 4f, size * 3 / 4f, size * 3 / 4f, paint);
        canvas.drawLine(size / 4f, size * 3 / 4f, size * 3 / 4f, size / 4f, paint);
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        container.removeAllViews();
        for (Bitmap bitmap : thumbnails) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        thumbnails.clear();
    }
}
