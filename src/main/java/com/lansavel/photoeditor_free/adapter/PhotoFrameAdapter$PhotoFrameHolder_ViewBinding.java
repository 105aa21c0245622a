/*
 * ButterKnife binding for a photo frame row: it finds iv_frame in the row view and stores it in
 * ivFrame, throwing if it is missing or not an ImageView.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class PhotoFrameAdapter$PhotoFrameHolder_ViewBinding implements Unbinder
{
  public PhotoFrameAdapter$PhotoFrameHolder_ViewBinding(PhotoFrameAdapter.PhotoFrameHolder photoFrameHolder, View view)
  {
    photoFrameHolder.ivFrame = Utils.findRequiredViewAsType(view, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
  }

  /**
   * Releases nothing; ivFrame keeps its view.
   */
  @Override // butterknife.Unbinder
  public void unbind()
  {
  }
}
