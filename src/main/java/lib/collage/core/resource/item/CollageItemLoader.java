/*
 * Builds the whole item list eagerly in the constructor from fixed tables, then only serves it by
 * index. Colour items carry just a colour. Frames and patterns carry a context and a drawable id
 * as a string source, which ImageItem.getBitmap later decodes under the default RESOURCE load
 * type.
 */
package lib.collage.core.resource.item;

import android.content.Context;
import android.graphics.Color;

import com.lansavel.photoeditor_free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one picker category: tiled pattern layers, plain colours, or frames (the first
 * frame, "ori", is no frame).
 */
public class CollageItemLoader {
    public static final int CATEGORY_PATTERN = 1;
    public static final int CATEGORY_COLOR = 2;
    public static final int CATEGORY_FRAME = 3;

    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.LTGRAY, Color.DKGRAY, Color.RED, Color.GREEN,
            Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xFFFF9800, 0xFF9C27B0
    };
    private static final int[] PATTERNS = {
            R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3, R.drawable.pattern_4
    };
    private static final int[] FRAMES = {
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5
    };

    private final List<Sticker> items = new ArrayList<>();

    /**
     * Any category other than COLOR or FRAME gets the patterns, including unknown values.
     */
    public CollageItemLoader(Context context, int category) {
        if (category == CATEGORY_COLOR) {
            for (int color : COLORS) {
                items.add(new ColorItem(color));
            }
        } else if (category == CATEGORY_FRAME) {
            // This item has no context and no source, so its getBitmap() returns null; callers
            // detect it by its name.
            FrameConfig none = new FrameConfig();
            none.setName("ori");
            items.add(none);
            for (int i = 0; i < FRAMES.length; i++) {
                FrameConfig frame = new FrameConfig();
                // Names start at 1: FRAMES[0] becomes frame_1.
                frame.setName("frame_" + (i + 1));
                frame.setContext(context);
                frame.setSource(String.valueOf(FRAMES[i]));
                items.add(frame);
            }
        } else {
            for (int resId : PATTERNS) {
                ImageLayer layer = new ImageLayer();
                layer.setContext(context);
                layer.setSource(String.valueOf(resId));
                // TITLE means the pattern is tiled.
                layer.setLayerType(LayerItem.LayerType.TITLE);
                items.add(layer);
            }
        }
    }

    /**
     * 12 for colours, 6 for frames counting the no-frame item, and 4 for patterns.
     */
    public int getCount() {
        return items.size();
    }

    public Sticker getItem(int index) {
        // An index outside 0 to getCount() - 1 throws from List.get.
        return items.get(index);
    }
}
