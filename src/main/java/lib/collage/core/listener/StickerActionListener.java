/*
 * Five callbacks: a touch, a selection or a change carrying the sticker, a deselection, and a
 * delete tap with no sticker argument.
 */
package lib.collage.core.listener;

import lib.collage.core.sticker.model.StickerItem;

/**
 * Sticker canvas events. onStickerDeleted comes when the delete control is tapped; the listener
 * removes the sticker itself.
 */
public interface StickerActionListener {
    void onStickerTouched();

    void onStickerSelected(StickerItem sticker);

    void onStickerChanged(StickerItem sticker);

    void onStickerDeselected();

    void onStickerDeleted();
}
