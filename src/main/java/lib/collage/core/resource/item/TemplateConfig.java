/*
 * Pairs a list of unit-square cells with a renderer for their preview.
 */
package lib.collage.core.resource.item;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * A grid template: one cell per image, in a unit square. Cell i takes image i.
 */
public class TemplateConfig extends Sticker {
    private final List<RectF> cells;

    public TemplateConfig(List<RectF> cells) {
        // The list is kept by reference, so later changes to it change the template.
        this.cells = cells;
    }

    public List<RectF> getCells() {
        return cells;
    }

    /**
     * A new size x size picture of the cells (grey on white) for the template list.
     */
    public Bitmap getThumbnail(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        // Each rectangle is inset by gap on every side, so neighbouring cells show a white seam.
        // Example: size 60 gives gap 2, and cell (0, 0, 0.5, 1) is drawn from (2, 2) to (28, 58).
        float gap = size / 30f;
        for (RectF cell : cells) {
            canvas.drawRect(cell.left * size + gap, cell.top * size + gap,
                    cell.right * size - gap, cell.bottom * size - gap, paint);
        }
        return bitmap;
    }
}
