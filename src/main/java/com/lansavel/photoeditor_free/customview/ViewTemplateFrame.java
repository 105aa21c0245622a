/*
 * Builds a fixed row of frame choices once, in the constructor, from the frame category of
 * CollageItemLoader, and reports taps to a single listener that can be set later. Each item gets a
 * square thumbnail: a drawn cross for the no-frame item, or the frame art scaled down, with the
 * full-size art recycled at once. A tap that comes before a listener is set is dropped. The
 * thumbnails are released through dispose() when the view is detached.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import lib.collage.core.resource.item.CollageItemLoader;
import lib.collage.core.resource.item.FrameConfig;
import lib.collage.core.resource.item.Sticker;

import app.ads.DensityUtils;

/**
 * A horizontal row of frames. The first item, named "ori", stands for no frame. A tap reports
 * the FrameConfig. Thumbnails are recycled when the view leaves the window.
 */
public class ViewTemplateFrame extends ThumbnailRow {

    public interface OnTemplateFrameSelectorListener {
        void onFrameSelected(Sticker frame);
    }

    private OnTemplateFrameSelectorListener listener;

    public ViewTemplateFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each cell is 48dp with 4dp on every side, so each item takes 56dp along the row.
        int size = DensityUtils.dpToPx(context, 48);
        int margin = DensityUtils.dpToPx(context, 4);
        CollageItemLoader loader = new CollageItemLoader(context, CollageItemLoader.CATEGORY_FRAME);
        for (int i = 0; i < loader.getCount(); i++) {
            final FrameConfig frame = (FrameConfig) loader.getItem(i);
            // The no-frame item has no source, so its thumbnail is drawn here instead of decoded.
            Bitmap thumbnail = "ori".equals(frame.getName()) ? createNoFrameThumbnail(size) : createThumbnail(frame, size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            // frame is final, so each click lambda keeps its own item. The listener field is read
            // at tap time, so it may be set after construction.
            addThumbnail(thumbnail, params, () -> {
                if (listener != null) {
                    listener.onFrameSelected(frame);
                }
            }).setBackgroundColor(Color.LTGRAY);
        }
    }

    public void setOnTemplateFrameSelectorListener(OnTemplateFrameSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when the art cannot be decoded. getBitmap() decodes a new bitmap on each call,
     * so that bitmap belongs to this method.
     */
    private Bitmap createThumbnail(FrameConfig frame, int size) {
        Bitmap art = frame.getBitmap();
        if (art == null) {
            return null;
        }
        Bitmap thumbnail = Bitmap.createScaledBitmap(art, size, size, true);
        // createScaledBitmap may return the same object when the art is already size x size, and
        // recycling it then would recycle the thumbnail too.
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
        // Stroke and line ends scale with size: for 96 px the stroke is 6 px and both diagonals
        // run from 24 to 72.
        paint.setStrokeWidth(size / 16f);
        canvas.drawLine(size / 4f, size / 4f, size * 3 / 4f, size * 3 / 4f, paint);
        canvas.drawLine(size / 4f, size * 3 / 4f, size * 3 / 4f, size / 4f, paint);
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dispose();
    }
}
