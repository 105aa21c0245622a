/*
 * A resource item that holds only a colour; its source stays unset.
 */
package lib.collage.core.resource.item;

public class ColorItem extends Sticker {
    private final int color;

    public ColorItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
