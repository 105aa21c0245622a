/*
 * Holds one image's source Uri, a boolean flip flag and an integer vertical flip count, each read
 * and written through its own getter and setter, with no checks and nothing derived from them.
 */
package lib.collage.core.sticker.model;

import android.net.Uri;

/**
 * Per-image state kept by FreeView: the flips to redo after reloading the image from its Uri.
 */
public class ImageState {
    private boolean flipped;
    /** Greater than 0 means flipped vertically. */
    private int verticalFlip;
    /**
     * Null until setUri is called, and getUri returns null before then.
     */
    private Uri uri;

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public int getVerticalFlip() {
        return verticalFlip;
    }

    public void setVerticalFlip(int verticalFlip) {
        this.verticalFlip = verticalFlip;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
