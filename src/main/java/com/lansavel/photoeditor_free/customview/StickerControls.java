/*
 * Holds the paints and size that both sticker views use to draw edit controls, plus static helpers
 * for the transformed corner array both views pass in. getCorners yields eight values in a fixed
 * order. toPath, draw and hits all index into that order, so DELETE and HANDLE are offsets of an x
 * value with its y right after.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

/**
 * The controls that StickerCanvasView and StickerViewEdit draw on the sticker being edited, and
 * their hit test: a frame along the sticker's corners, a delete button on the top right corner and
 * a scale and rotate handle on the bottom right one.
 */
final class StickerControls {

    /** Indexes into the corner array: top right holds delete, bottom right the handle. */
    static final int DELETE = 2;
    static final int HANDLE = 4;

    private final float radius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * frameEffect styles the frame line; null draws it solid.
     */
    StickerControls(Resources resources, PathEffect frameEffect) {
        float density = resources.getDisplayMetrics().density;
        // The control radius is 12dp, for example 36px at density 3.
        radius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setPathEffect(frameEffect);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
        iconPaint.setColor(Color.WHITE);
        iconPaint.setStrokeWidth(2 * density);
    }

    /**
     * The bitmap's four corners mapped by the matrix: top left, top right, bottom right, bottom
     * left.
     */
    static float[] getCorners(Bitmap bitmap, Matrix matrix) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Corners go clockwise from top left, so index 2 is top right and 4 is bottom right.
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    /**
     * The corners joined into a closed path, moved by (dx, dy).
     */
    static Path toPath(float[] pts, float dx, float dy) {
        Path path = new Path();
        path.moveTo(pts[0] + dx, pts[1] + dy);
        for (int i = 2; i < pts.length; i += 2) {
            path.lineTo(pts[i] + dx, pts[i + 1] + dy);
        }
        path.close();
        return path;
    }

    void draw(Canvas canvas, float[] pts) {
        // The frame joins the transformed corners, so it stays on the sticker's rotated outline.
        canvas.drawPath(toPath(pts, 0, 0), framePaint);

        float deleteX = pts[DELETE];
        float deleteY = pts[DELETE + 1];
        float arm = radius / 2;
        // Both controls are centred on their corner point, so they follow it as the sticker
        // rotates.
        canvas.drawCircle(deleteX, deleteY, radius, deletePaint);
        canvas.drawLine(deleteX - arm, deleteY - arm, deleteX + arm, deleteY + arm, iconPaint);
        canvas.drawLine(deleteX - arm, deleteY + arm, deleteX + arm, deleteY - arm, iconPaint);

        canvas.drawCircle(pts[HANDLE], pts[HANDLE + 1], radius, handlePaint);
        canvas.drawCircle(pts[HANDLE], pts[HANDLE + 1], radius / 3, iconPaint);
    }

    /**
     * True when (x, y) is on the control at that corner (DELETE or HANDLE).
     */
    boolean hits(float[] pts, int corner, float x, float y) {
        // The touch area is 1.5 times the drawn radius, so at density 3 a touch within 54px of the
        // corner counts. The area is a circle around the corner point, so part of it lies outside
        // the sticker.
        return Math.hypot(x - pts[corner], y - pts[corner + 1]) <= radius * 1.5f;
    }
}
