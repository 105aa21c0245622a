/*
 * Clips the image of TouchImageView, which can still be panned and zoomed, to an oval that fills
 * the view. onSizeChanged rebuilds the oval path for the new size. onDraw draws the image into an
 * offscreen layer, then clears every pixel outside the oval before the layer is composited onto
 * the canvas.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

/**
 * A TouchImageView whose picture is shown inside an oval. The mask is applied while drawing, so
 * getDrawable() still returns the BitmapDrawable that was set.
 */
public class PorterShapeImageView extends TouchImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shapePath = new Path();

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // CLEAR sets every pixel the path covers to zero, alpha included, so those areas turn
        // transparent rather than painted over.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inverse fill covers everything outside the oval, which is what gets cleared.
        shapePath.reset();
        shapePath.addOval(0, 0, w, h, Path.Direction.CW);
        shapePath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The separate layer keeps CLEAR from wiping what the parent drew behind this view. Only
        // the image drawn into the layer loses its corners when restoreToCount composites it back.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(shapePath, maskPaint);
        canvas.restoreToCount(count);
    }
}
