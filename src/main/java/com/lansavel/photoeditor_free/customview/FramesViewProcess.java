/*
 * Holds at most one decoded frame bitmap, which is replaced and recycled on each setFrame, and
 * paints it into a rectangle sized by the public frameWidth and frameHeight fields. Neither
 * setFrame nor a change to those fields triggers a redraw, so callers must invalidate after
 * changing them.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import lib.collage.core.resource.item.FrameConfig;

import app.ads.BitmapUtils;

/**
 * Draws the current frame's art stretched to frameWidth x frameHeight. Nothing is drawn without a
 * frame or while frameWidth is 0.
 */
public class FramesViewProcess extends View {

    public int frameWidth;
    public int frameHeight;

    private Bitmap frameBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    public FramesViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes the frame's art in place of the previous frame's, which is recycled. A null frame
     * leaves no art.
     */
    public void setFrame(FrameConfig frame) {
        // The old bitmap is recycled first, so a bitmap returned earlier by getCurrentRes must not
        // be drawn after this.
        BitmapUtils.recycleBitmap(frameBitmap);
        frameBitmap = frame != null ? frame.getBitmap() : null;
    }

    /**
     * The current frame's bitmap: null without a frame or when its art can't be read.
     */
    public Bitmap getCurrentRes() {
        return frameBitmap;
    }

    public void release() {
        setFrame(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero frameHeight skips drawing as well.
        if (frameWidth == 0 || frameHeight == 0 || frameBitmap == null) {
            return;
        }
        // The rectangle starts at the view's top-left: 500x400 in a view 1000 wide fills only the
        // left half. A null source rectangle uses the whole bitmap.
        dst.set(0, 0, frameWidth, frameHeight);
        canvas.drawBitmap(frameBitmap, null, dst, paint);
    }
}
