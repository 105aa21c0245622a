/*
 * A LayerItem with nothing added, used for the tiled patterns.
 */
package lib.collage.core.resource.item;

public class ImageLayer extends LayerItem {
}
