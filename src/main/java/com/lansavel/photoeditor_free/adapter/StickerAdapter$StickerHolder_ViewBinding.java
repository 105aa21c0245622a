/*
 * ButterKnife binding for a sticker row: it assigns ivSticker to the holder, throwing if that view
 * is missing or not an ImageView; unbind() releases nothing.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class StickerAdapter$StickerHolder_ViewBinding implements Unbinder
{
  public StickerAdapter$StickerHolder_ViewBinding(StickerAdapter.StickerHolder stickerHolder, View view)
  {
    stickerHolder.ivSticker = Utils.findRequiredViewAsType(view, R.id.ivSticker, "field 'ivSticker'", ImageView.class);
  }

  @Override // butterknife.Unbinder
  public void unbind()
  {
  }
}
