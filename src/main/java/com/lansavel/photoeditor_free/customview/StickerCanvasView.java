/*
 * Keeps an ordered list of stickers, each paired with the matrix that maps its bitmap into the
 * view, and edits the selected one from touch input. addSticker composes the starting matrix.
 * onDraw paints shadow, bitmap and border for each sticker, then the shared StickerControls on the
 * selection. ACTION_DOWN picks a mode and stores the pivot and start matrix, which later
 * ACTION_MOVE events apply; any finger lifting resets the mode. The StickerActionListener hears of
 * touches, selection changes, edits and delete requests, and is left to remove the sticker.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import lib.collage.core.listener.StickerActionListener;
import lib.collage.core.sticker.model.StickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers, each with its own matrix. A touch on a sticker selects it; one finger drags it,
 * two fingers or the corner handle scale and rotate it, and the delete control asks the listener
 * to remove it. A touch that hits nothing returns false, so views below still get it.
 */
public class StickerCanvasView extends View {

    /**
     * With MODE_NONE, ACTION_MOVE does nothing. DRAG translates, while PINCH and HANDLE scale and
     * rotate about a fixed pivot.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_PINCH = 2;
    private static final int MODE_HANDLE = 3;

    /**
     * Pairs an item with its own view matrix. The bitmap is drawn through the matrix and is never
     * modified here.
     */
    private static class Entry {
        StickerItem item;
        Matrix matrix = new Matrix();

        Entry(StickerItem item) {
            this.item = item;
        }
    }

    /**
     * List order is paint order: later entries draw on top, and findSticker searches from the end
     * so the topmost one wins.
     */
    private List<Entry> stickers;
    private Entry selected;
    private StickerActionListener callback;
    private boolean showShadow;

    private Paint bitmapPaint;
    private Paint borderPaint;
    private Paint shadowPaint;
    private StickerControls controls;
    private float shadowOffset;

    private int mode = MODE_NONE;
    /**
     * Snapshot of the selected matrix when a scale or rotate starts. Each move rebuilds from it,
     * so rounding errors don't pile up over many moves.
     */
    private final Matrix startMatrix = new Matrix();
    private float lastX, lastY;
    /**
     * Fixed point of the current scale or rotate: the sticker's centre for the handle, the
     * midpoint between the fingers for a pinch.
     */
    private float pivotX, pivotY;
    private float startDistance, startAngle;

    public StickerCanvasView(Context context) {
        super(context);
        initCanvas();
        initStickers();
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCanvas();
        initStickers();
    }

    /**
     * Sets up the paints and control sizes.
     */
    public void initCanvas() {
        float density = getResources().getDisplayMetrics().density;
        // The shadow is the sticker outline shifted 4dp right and down, for example 12px on a
        // density-3 screen.
        shadowOffset = 4 * density;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.argb(90, 0, 0, 0));

        // The frame of the selected sticker is dashed, 8dp lines with 4dp gaps.
        controls = new StickerControls(getResources(), new DashPathEffect(new float[]{8 * density, 4 * density}, 0));
    }

    /**
     * Starts with no stickers and nothing selected.
     */
    public void initStickers() {
        stickers = new ArrayList<>();
        selected = null;
    }

    public void setStickerCallBack(StickerActionListener callback) {
        this.callback = callback;
    }

    /**
     * Scale and rotate act about the bitmap's centre; translate then places the unscaled
     * bitmap's top-left corner. The item is kept as given and reported back in events.
     */
    public void addSticker(StickerItem item, Matrix rotate, Matrix translate, Matrix scale) {
        Entry entry = new Entry(item);
        float cx = item.getWidth() / 2f;
        float cy = item.getHeight() / 2f;
        // Example: a 200x100 item gets cx=100 and cy=50. Its centre moves to the origin, is scaled
        // and rotated there, and returns to (100, 50). A translate of (30, 40) then puts the
        // centre at (130, 90).
        entry.matrix.setTranslate(-cx, -cy);
        entry.matrix.postConcat(scale);
        entry.matrix.postConcat(rotate);
        entry.matrix.postTranslate(cx, cy);
        entry.matrix.postConcat(translate);
        stickers.add(entry);
    }

    /**
     * Removes the selected sticker. Its bitmap is left to the caller.
     */
    public void removeSelectedSticker() {
        if (selected != null) {
            // The list holds Entry objects, so remove matches the selected entry itself.
            stickers.remove(selected);
            selected = null;
        }
        invalidate();
    }

    public void refreshStickers() {
        invalidate();
    }

    public void clearStickers() {
        stickers.clear();
        selected = null;
        invalidate();
    }

    public void deselectAll() {
        selected = null;
    }

    /**
     * Drops every sticker; the bitmaps belong to the callers, which recycle them.
     */
    public void release() {
        stickers.clear();
        selected = null;
        mode = MODE_NONE;
    }

    public void setIsShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * The corners of the sticker's current bitmap in view coordinates.
     */
    private float[] getCorners(Entry entry) {
        return StickerControls.getCorners(entry.item.getBitmap(), entry.matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Entry entry : stickers) {
            Bitmap bitmap = entry.item.getBitmap();
            // Stickers with a missing or recycled bitmap are skipped here and by findSticker, so
            // they are neither drawn nor hit.
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            // Corners are computed once and shared by shadow and border, which both follow the
            // rotated outline rather than an axis-aligned box.
            float[] pts = getCorners(entry);
            if (showShadow) {
                // Drawn before the bitmap, so only the offset strip of shadow shows.
                canvas.drawPath(StickerControls.toPath(pts, shadowOffset, shadowOffset), shadowPaint);
            }
            canvas.drawBitmap(bitmap, entry.matrix, bitmapPaint);
            if (entry.item.borderWidth > 0) {
                borderPaint.setColor(entry.item.borderColor);
                borderPaint.setStrokeWidth(entry.item.borderWidth);
                canvas.drawPath(StickerControls.toPath(pts, 0, 0), borderPaint);
            }
        }
        // Controls are drawn after the loop, so they sit above every sticker.
        if (selected != null && selected.item.getBitmap() != null && !selected.item.getBitmap().isRecycled()) {
            controls.draw(canvas, getCorners(selected));
        }
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private Entry findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Entry entry = stickers.get(i);
            Bitmap bitmap = entry.item.getBitmap();
            // A matrix scaled to zero cannot be inverted, so such a sticker is never hit.
            if (bitmap == null || bitmap.isRecycled() || !entry.matrix.invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            // Mapping the touch back into bitmap coordinates turns the test against a rotated quad
            // into a plain rectangle check with inclusive edges. For example, a point that maps to
            // (-3, 10) is outside.
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight()) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Remembers the selected sticker's matrix and the length and angle of the given vector (pivot
     * to handle, or first finger to second), so later moves scale and rotate relative to them.
     */
    private void startTransform(float vx, float vy) {
        startMatrix.set(selected.matrix);
        startDistance = (float) Math.hypot(vx, vy);
        startAngle = (float) Math.toDegrees(Math.atan2(vy, vx));
    }

    private void transformTo(float vx, float vy) {
        float distance = (float) Math.hypot(vx, vy);
        // A zero-length start or current vector would give an infinite or zero scale, so that move
        // is ignored.
        if (startDistance == 0 || distance == 0) {
            return;
        }
        // Example: a start distance of 100 that grows to 150, with the angle going from 30 to 75
        // degrees, gives scale 1.5 and a 45 degree rotation, both about the pivot.
        float scale = distance / startDistance;
        float angle = (float) Math.toDegrees(Math.atan2(vy, vx)) - startAngle;
        // Rebuilding from startMatrix makes the result depend only on the current vector, not on
        // the path the fingers took.
        selected.matrix.set(startMatrix);
        selected.matrix.postScale(scale, scale, pivotX, pivotY);
        selected.matrix.postRotate(angle, pivotX, pivotY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any mode left from an earlier gesture before the new one is classified.
                mode = MODE_NONE;
                if (callback != null) {
                    // Called on every down, before any hit test, even when nothing is hit.
                    callback.onStickerTouched();
                }
                // Controls only respond for the current selection. Delete is tested before the
                // handle and the body, so it wins where they overlap.
                if (selected != null && controls.hits(getCorners(selected), StickerControls.DELETE, x, y)) {
                    // The listener removes the sticker (removeSelectedSticker) and frees it.
                    if (callback != null) {
                        callback.onStickerDeleted();
                    }
                    invalidate();
                    return true;
                }
                if (selected != null && controls.hits(getCorners(selected), StickerControls.HANDLE, x, y)) {
                    float[] pts = getCorners(selected);
                    // Corners 0-1 and 4-5 are top left and bottom right. Under an affine matrix
                    // the midpoint of that diagonal is the sticker's centre.
                    pivotX = (pts[0] + pts[4]) / 2;
                    pivotY = (pts[1] + pts[5]) / 2;
                    startTransform(x - pivotX, y - pivotY);
                    mode = MODE_HANDLE;
                    return true;
                }
                Entry hit = findSticker(x, y);
                if (hit == null) {
                    if (selected != null) {
                        selected = null;
                        if (callback != null) {
                            callback.onStickerDeselected();
                        }
                        invalidate();
                    }
                    // Returning false on a down declines the gesture, so its later events skip
                    // this view and views below can take it.
                    return false;
                }
                // Tapping the already selected sticker starts a drag without a second selection
                // callback.
                if (hit != selected) {
                    selected = hit;
                    if (callback != null) {
                        callback.onStickerSelected(hit.item);
                    }
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger starts a pinch; a third leaves the current pinch as it is.
                // The pinch measures between pointers 0 and 1.
                if (selected != null && event.getPointerCount() == 2) {
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                    startTransform(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    mode = MODE_PINCH;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null || mode == MODE_NONE) {
                    break;
                }
                if (mode == MODE_DRAG) {
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_HANDLE) {
                    transformTo(x - pivotX, y - pivotY);
                } else if (event.getPointerCount() >= 2) {
                    transformTo(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                }
                if (callback != null) {
                    // Reported on every move of an active gesture, so many times per drag.
                    callback.onStickerChanged(selected.item);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lifted finger ends the gesture; moving again needs a new touch.
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        // Every event after an accepted down is consumed.
        return true;
    }
}
