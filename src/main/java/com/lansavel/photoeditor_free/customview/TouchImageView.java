/*
 * Pans and pinch-zooms an image inside the view by editing one Matrix and passing it to
 * setImageMatrix. fitImage sets the starting scale and centring whenever the drawable or size
 * changes. The ScaleGestureDetector and the one-finger pan post changes onto that matrix, and
 * fixTranslation pulls the image back into place after each one. baseScale and currentScale are
 * shared by the fit and the gestures and hold zoom between the fit and four times it. Touches
 * reach the normal click handling until a gesture starts, which sends it a cancel.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that pans and pinch-zooms its drawable through the image matrix, so the drawable
 * given to setImageBitmap/setImageDrawable stays as it is. The layout's scaleType picks the
 * starting fit: centerCrop fills the view, anything else fits the whole image. A touch that
 * neither pans nor zooms reaches the normal click and long-click handling.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The limit is relative to the fit, not the drawable: a fit of 0.5 allows zoom up to 2.0.
     */
    private static final float MAX_ZOOM = 4f;

    private Matrix imageMatrix;
    private ScaleGestureDetector scaleDetector;
    private boolean cropFit;
    /**
     * baseScale is the fitted scale. currentScale tracks the matrix's scale and is reset to
     * baseScale by fitImage.
     */
    private float baseScale = 1f;
    private float currentScale = 1f;
    private float lastX, lastY, downX, downY;
    private boolean moving;
    private int touchSlop;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Read before switching to MATRIX, since the switch replaces the layout's scaleType.
        cropFit = getScaleType() == ScaleType.CENTER_CROP;
        imageMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Example: base 0.5, current 1.8 and factor 1.25 would give 2.25. That is clamped
                // to 2.0, so the matrix is scaled by 2.0/1.8 instead of 1.25.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, currentScale * factor));
                factor = target / currentScale;
                currentScale = target;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the fingers' focus can pull an edge inside the view, so the
                // position is corrected after every step.
                fixTranslation();
                return true;
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can get here before init has run.
        if (imageMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Puts the drawable back at its starting fit, centred in the view.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float sx = getWidth() / dw;
        float sy = getHeight() / dh;
        // Example: a 1000x500 drawable in a 500x500 view gives sx=0.5 and sy=1. centerCrop takes 1
        // and overflows the width to 1000; the fit takes 0.5 and leaves 125px bands above and
        // below.
        baseScale = cropFit ? Math.max(sx, sy) : Math.min(sx, sy);
        currentScale = baseScale;
        imageMatrix.setScale(baseScale, baseScale);
        imageMatrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
        setImageMatrix(imageMatrix);
    }

    private RectF getImageBounds() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the image covering the view on an axis where it is larger, and centred where it is
     * smaller.
     */
    private void fixTranslation() {
        RectF rect = getImageBounds();
        float dx = 0;
        float dy = 0;
        // Example: an image 300 wide at left 40 in a 500-wide view gives dx = (500-300)/2 - 40 =
        // 60, moving its left edge to 100.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    /**
     * True only when the image reaches past the view on that side, so a ViewPager keeps its swipe
     * while the image is not zoomed.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null) {
            return false;
        }
        RectF rect = getImageBounds();
        // The 1px slack absorbs rounding, so a fitted image reports no scroll in either direction.
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Every event goes to the detector first, so it sees the whole gesture, downs and ups
        // included.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = false;
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                // While zoomed, the parent is asked not to intercept, so a pan isn't taken as the
                // parent's swipe.
                if (currentScale > baseScale && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startMoving(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A pan starts only after the finger travels past the system touch slop, so small
                // jitter stays a tap.
                if (!moving && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    startMoving(event);
                }
                // Only one-finger pans move the matrix here; during a pinch the detector does it.
                if (moving && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                }
                // Updated even before panning starts, so the distance covered inside the slop is
                // not applied as a jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the pan from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            default:
                break;
        }
        // Once a pan or zoom starts, the click and long-click of this gesture are cancelled.
        if (moving) {
            return true;
        }
        // Returning true even when super declines keeps this gesture coming, so a later pan or
        // zoom can still start.
        super.onTouchEvent(event);
        return true;
    }

    private void startMoving(MotionEvent event) {
        if (moving) {
            return;
        }
        moving = true;
        // A copy of the event turned into ACTION_CANCEL ends the base view's click handling, so it
        // drops its pressed state and pending long-press. The copy is recycled right after use.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
