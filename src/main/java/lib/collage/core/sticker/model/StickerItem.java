/*
 * Mutable model of one canvas item: a bitmap set after construction, an image flag with the index
 * it pairs with, and public border and size fields that this class only stores.
 */
package lib.collage.core.sticker.model;

import android.graphics.Bitmap;

/**
 * One item on the sticker canvas: a decoration sticker, or (isImage) picked image number index.
 */
public class StickerItem {
    public int borderColor;
    /** In pixels. */
    public int borderWidth;
    /**
     * Public fields that callers set; getWidth and getHeight read the bitmap instead, so nothing
     * here keeps these two in step with it.
     */
    public float bitmapWidth;
    public float bitmapHeight;

    /**
     * Null until setBitmap is called; getWidth and getHeight throw NullPointerException before
     * that.
     */
    private Bitmap bitmap;
    private boolean isImage;
    /**
     * Set only by the two-argument constructor and left at 0 for a decoration sticker.
     */
    private int index;

    /**
     * A decoration sticker. Its size comes from its bitmap; the canvas width is not needed.
     */
    public StickerItem(int canvasWidth) {
    }

    public StickerItem(boolean isImage, int index) {
        this.isImage = isImage;
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Width of the current bitmap. */
    public int getWidth() {
        return bitmap.getWidth();
    }

    /** Height of the current bitmap. */
    public int getHeight() {
        return bitmap.getHeight();
    }

    public boolean isImage() {
        return isImage;
    }

    public void setIsImage(boolean isImage) {
        this.isImage = isImage;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Nothing to keep: StickerCanvasView.setIsShowShadow shadows all the canvas's stickers.
     */
    public void setShowShadow(boolean showShadow) {
    }
}
