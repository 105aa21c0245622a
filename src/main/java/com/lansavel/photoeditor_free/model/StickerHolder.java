/*
 * Pairs a sticker view with its bitmap in two public mutable fields, both set by the constructor.
 */
package com.lansavel.photoeditor_free.model;

import android.graphics.Bitmap;

import com.lansavel.photoeditor_free.customview.StickerViewEdit;

/**
 * A sticker view on the frame screen and the bitmap it shows.
 */
public class StickerHolder {
    public StickerViewEdit view;
    public Bitmap bitmap;

    public StickerHolder(StickerViewEdit view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }
}
