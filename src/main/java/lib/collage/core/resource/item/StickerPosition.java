/*
 * Fields are public and start null or zero. Example: size 0.6 means 0.6 x 153 = 91.8 units wide.
 */
package lib.collage.core.resource.item;

import android.graphics.Point;

/**
 * Where one image goes in the 306 x 306 design square: its center, its tilt in radians, and its
 * width as a fraction of half the square's side.
 */
public class StickerPosition {
    public Point center;
    public float angle;
    public float size;
}
