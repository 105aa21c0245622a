package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import lib.collage.core.resource.item.FrameConfig;

/**
 * Draws the current frame's art stretched to frameWidth x frameHeight. Nothing is drawn without a
 * frame or while frameWidth is 0.
 */
public class FramesViewProcess extends View {

    public int frameWidth;
    public int frameHeight;

    private FrameConfig frame;
    private FrameConfig loadedFrame;
    private Bitmap frameBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    public FramesViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrame(FrameConfig frame) {
        this.frame = frame;
    }

    /**
     * Returns the current frame's bitmap, decoding it when the frame has changed since the last
     * call (null without a frame or when the art can't be read).
     */
    public Bitmap getCurrentRes() {
        if (frame != loadedFrame) {
            recycleFrameBitmap();
            loadedFrame = frame;
            if (frame != null) {
                frameBitmap = frame.getBitmap();
            }
        }
        return frameBitmap;
    }

    private void recycleFrameBitmap() {
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        frameBitmap = null;
    }

    public void release() {
        recycleFrameBitmap();
        frame = null;
        loadedFrame = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameWidth == 0 || frameHeight == 0 || frame == null) {
            return;
        }
        Bitmap bitmap = getCurrentRes();
        if (bitmap != null) {
            dst.set(0, 0, frameWidth, frameHeight);
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }
}
