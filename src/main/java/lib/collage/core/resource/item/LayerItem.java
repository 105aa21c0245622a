/*
 * Adds a layer type to an image item. The type stays null until setLayerType is called.
 */
package lib.collage.core.resource.item;

/**
 * A background layer image: TITLE (tile) repeats it, SCALE stretches it.
 */
public class LayerItem extends ImageItem {

    public enum LayerType { TITLE, SCALE }

    private LayerType layerType;

    public LayerType getLayerType() {
        return layerType;
    }

    public void setLayerType(LayerType layerType) {
        this.layerType = layerType;
    }
}
