/*
 * ButterKnife binding for a sub-list row: it assigns the ivDisplay image and the fl_main frame to
 * the holder, and each lookup throws when its view is missing or of another type. unbind() clears
 * neither field.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class SubListAdapter$SubHolder_ViewBinding implements Unbinder
{
  public SubListAdapter$SubHolder_ViewBinding(SubListAdapter.SubHolder subHolder, View view)
  {
    subHolder.iv_display = Utils.findRequiredViewAsType(view, R.id.ivDisplay, "field 'iv_display'", ImageView.class);
    subHolder.fl_main = Utils.findRequiredViewAsType(view, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
  }

  @Override // butterknife.Unbinder
  public void unbind()
  {
  }
}
