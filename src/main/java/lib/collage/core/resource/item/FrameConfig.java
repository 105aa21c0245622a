package lib.collage.core.resource.item;

/**
 * A frame drawn over the whole collage; getBitmap() gives its art. The frame named "ori" has no
 * source and means no frame.
 */
public class FrameConfig extends ImageItem {
}
