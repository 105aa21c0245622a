/*
 * A mutable list of positions, one per image, filled by TemplateGenerator.
 */
package lib.collage.core.resource.item;

import java.util.ArrayList;
import java.util.List;

/**
 * One free-style layout: a position per image.
 */
public class CollageTemplate {
    public List<StickerPosition> positions = new ArrayList<>();
}
