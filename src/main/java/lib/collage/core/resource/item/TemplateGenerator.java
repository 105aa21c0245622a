/*
 * Produces free-style layouts for any image count, as positions in a 306-unit square.
 */
package lib.collage.core.resource.item;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-style layouts. Every image count gets the same three layouts: a grid by rows, the same grid
 * by columns, and the row grid with every other row shifted right; each with its own tilt.
 */
public class TemplateGenerator {

    public enum TemplateType { COMPOSE_11 }

    /** Side of the square that positions are given in. */
    private static final int SIDE = 306;
    private static final float[] TILTS = {0.1f, 0.15f, 0.25f};

    public List<CollageTemplate> generate(TemplateType type, int imageCount) {
        // Picks a near-square grid. Example: 5 images give grid 3 and other 2, so the layouts are
        // 3x2, 2x3, and 3x2 with shifted rows.
        int grid = Math.max(1, (int) Math.ceil(Math.sqrt(imageCount)));
        // other is the ceiling of imageCount / grid, so grid x other always holds every image.
        // With 0 images both are 1 and each layout is empty.
        int other = Math.max(1, (imageCount + grid - 1) / grid);
        List<CollageTemplate> templates = new ArrayList<>();
        for (int t = 0; t < TILTS.length; t++) {
            int cols = t == 1 ? other : grid;
            int rows = t == 1 ? grid : other;
            float cellWidth = SIDE / (float) cols;
            float cellHeight = SIDE / (float) rows;
            CollageTemplate template = new CollageTemplate();
            for (int i = 0; i < imageCount; i++) {
                int col = i % cols;
                int row = i / cols;
                float x = (col + 0.5f) * cellWidth;
                if (t == 2 && row % 2 == 1) {
                    // A quarter-cell shift. The last column's centre moves to SIDE - cellWidth /
                    // 4, which is still inside the square.
                    x += cellWidth / 4;
                }
                StickerPosition position = new StickerPosition();
                position.center = new Point(Math.round(x), Math.round((row + 0.5f) * cellHeight));
                // Neighbouring images tilt in opposite directions, by index parity.
                position.angle = i % 2 == 0 ? -TILTS[t] : TILTS[t];
                // Fits 90% of the cell's smaller side, relative to half the square. Example: a 102
                // x 153 cell gives 0.9 x 102 / 153 = 0.6.
                position.size = 0.9f * Math.min(cellWidth, cellHeight) / (SIDE / 2f);
                template.positions.add(position);
            }
            templates.add(template);
        }
        return templates;
    }
}
