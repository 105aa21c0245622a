/*
 * Builds the list of grid templates once in the constructor and serves them by index. Counts 2 to
 * 9 are parsed from the layout table, and one image gets hand-made cells. Any other count gives an
 * empty list, so getTemplate(0) returns null.
 */
package lib.collage.core.resource.item;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid templates for one image count (1 to 9). Each layout string gives the number of cells
 * in each row, top to bottom; a leading '|' turns the rows into columns, left to right.
 */
public class TemplateManager {

    /**
     * The row used is imageCount - 1, and every string's digits must add up to that count, as in
     * "414" for nine images.
     */
    private static final String[][] LAYOUTS = {
            {}, // one image: built in the constructor
            {"2", "|2"},
            {"3", "|3", "12", "21", "|12", "|21"},
            {"22", "4", "|4", "13", "31", "|13", "|31"},
            {"23", "32", "|23", "|32", "122", "|122"},
            {"33", "|33", "123", "|123", "321", "|321"},
            {"34", "43", "|34", "|43", "232", "|232"},
            {"44", "|44", "233", "|233", "323", "|323"},
            {"333", "234", "|234", "432", "|432", "414"},
    };

    private final List<TemplateConfig> templates = new ArrayList<>();

    public TemplateManager(Context context, int imageCount) {
        if (imageCount == 1) {
            // The full square first, then the same square inset by 10% on every side.
            templates.add(single(new RectF(0, 0, 1, 1)));
            templates.add(single(new RectF(0.1f, 0.1f, 0.9f, 0.9f)));
        } else if (imageCount > 1 && imageCount <= LAYOUTS.length) {
            for (String layout : LAYOUTS[imageCount - 1]) {
                templates.add(parse(layout));
            }
        }
    }

    /**
     * For one image: the first template is a single cell with the image's aspect ratio.
     */
    public TemplateManager(Context context, int imageCount, int imageWidth, int imageHeight) {
        this(context, imageCount);
        if (imageCount == 1) {
            // Fits the image's aspect ratio in the unit square, centred. Example: 400 x 200 gives
            // w 1, h 0.5 and the cell (0, 0.25, 1, 0.75).
            float w = imageWidth >= imageHeight ? 1 : imageWidth / (float) imageHeight;
            float h = imageWidth >= imageHeight ? imageHeight / (float) imageWidth : 1;
            // Inserted at index 0, so it comes ahead of the two square templates, which move to 1
            // and 2.
            templates.add(0, single(new RectF((1 - w) / 2, (1 - h) / 2, (1 + w) / 2, (1 + h) / 2)));
        }
    }

    /**
     * Null past the last template.
     */
    public TemplateConfig getTemplate(int index) {
        return index < templates.size() ? templates.get(index) : null;
    }

    /**
     * Each digit is the cell count of one row. Rows share the height equally and the cells in a
     * row share its width. Example: "12" gives (0, 0, 1, 0.5), then (0, 0.5, 0.5, 1) and (0.5,
     * 0.5, 1, 1).
     */
    private static TemplateConfig parse(String layout) {
        boolean columns = layout.startsWith("|");
        String rows = columns ? layout.substring(1) : layout;
        List<RectF> cells = new ArrayList<>();
        float rowSize = 1f / rows.length();
        for (int r = 0; r < rows.length(); r++) {
            int count = rows.charAt(r) - '0';
            float cellSize = 1f / count;
            for (int c = 0; c < count; c++) {
                RectF cell = new RectF(c * cellSize, r * rowSize, (c + 1) * cellSize, (r + 1) * rowSize);
                // For a '|' layout, x and y are swapped, turning rows into columns. Example: "|12"
                // gives a full-height left column and a right column split into top and bottom.
                cells.add(columns ? new RectF(cell.top, cell.left, cell.bottom, cell.right) : cell);
            }
        }
        return new TemplateConfig(cells);
    }

    private static TemplateConfig single(RectF cell) {
        List<RectF> cells = new ArrayList<>();
        cells.add(cell);
        return new TemplateConfig(cells);
    }
}
