/*
 * Shows a single bitmap through one matrix and lets the user move, scale and rotate it. setBitmap
 * and onSizeChanged both try to place the bitmap; whichever finds both a bitmap and a size does
 * it, and after that only touch changes the matrix. ACTION_DOWN chooses among delete, handle and
 * drag and stores the pivot and start matrix that ACTION_MOVE applies. The listener hears of
 * delete requests, and of touches on the sticker while it is not in edit.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker on a full-size transparent view. While in edit it shows a frame, a delete button
 * (top right) and a scale and rotate handle (bottom right); the body drags it. Touches outside
 * the sticker return false, so the views below still get them.
 */
public class StickerViewEdit extends View {

    public interface OnStickerOperationListener {
        void onStickerDeleted();

        void onStickerReplaced(StickerViewEdit stickerViewEdit);

        void onStickerSelected(StickerViewEdit stickerViewEdit);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_HANDLE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    /**
     * Set once the starting matrix is computed, so a later resize does not undo the user's moves.
     * setBitmap clears it to place a new bitmap afresh.
     */
    private boolean placed;
    private boolean inEdit;
    private OnStickerOperationListener operationListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Built with a null effect, so this view's frame is solid.
     */
    private final StickerControls controls;

    private int mode = MODE_NONE;
    private float lastX, lastY;
    private float pivotX, pivotY;
    private float startDistance, startAngle;

    public StickerViewEdit(Context context) {
        super(context);
        controls = new StickerControls(getResources(), null);
    }

    /**
     * The sticker is placed in the middle of the view, at up to half its width, once the view
     * has a size.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeBitmap();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OnStickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeBitmap();
    }

    private void placeBitmap() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000px-wide view and an 800px bitmap give scale min(1, 500/800) = 0.625, so
        // the bitmap shows 500px wide and centred. A 300px bitmap stays at scale 1 and is only
        // centred.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            controls.draw(canvas, StickerControls.getCorners(bitmap, matrix));
        }
    }

    private boolean insideBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted, so such a sticker never counts as touched.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable bitmap the view declines every touch, letting it pass to views below.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                float[] pts = StickerControls.getCorners(bitmap, matrix);
                // Controls are hit-tested only while in edit, the only time they are drawn.
                if (inEdit && controls.hits(pts, StickerControls.DELETE, x, y)) {
                    if (operationListener != null) {
                        operationListener.onStickerDeleted();
                    }
                    return true;
                }
                if (inEdit && controls.hits(pts, StickerControls.HANDLE, x, y)) {
                    // The midpoint of the top-left to bottom-right diagonal is the sticker's
                    // centre, which is used as the pivot.
                    pivotX = (pts[0] + pts[4]) / 2;
                    pivotY = (pts[1] + pts[5]) / 2;
                    startMatrix.set(matrix);
                    startDistance = (float) Math.hypot(x - pivotX, y - pivotY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX));
                    mode = MODE_HANDLE;
                    return true;
                }
                if (!insideBitmap(x, y)) {
                    // Returning false on a down lets this gesture go to the views below.
                    return false;
                }
                // In edit, a body touch only drags. Outside edit it also asks the listener to
                // select this view; the drag starts either way.
                if (!inEdit && operationListener != null) {
                    operationListener.onStickerSelected(this);
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_HANDLE) {
                    float distance = (float) Math.hypot(x - pivotX, y - pivotY);
                    // A zero start or current distance would give an infinite or zero scale, so
                    // that move is skipped.
                    if (startDistance > 0 && distance > 0) {
                        float angle = (float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX)) - startAngle;
                        matrix.set(startMatrix);
                        // Example: grabbing the handle 100px from the centre and dragging it to
                        // 200px at the same angle doubles the size.
                        matrix.postScale(distance / startDistance, distance / startDistance, pivotX, pivotY);
                        matrix.postRotate(angle, pivotX, pivotY);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends when the last finger lifts or on a cancel.
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        // Every event after an accepted down is consumed.
        return true;
    }
}
