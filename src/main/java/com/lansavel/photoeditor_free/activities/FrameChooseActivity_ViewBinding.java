/*
 * Fills FrameChooseActivity's toolbar, frame list and banner ad fields by looking up their view
 * ids inside the given root view.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;

public class FrameChooseActivity_ViewBinding implements Unbinder {
  public FrameChooseActivity_ViewBinding(FrameChooseActivity target, View source) {
    // Each lookup throws if the id is absent from the layout or the view found has a different
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvFrame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override // butterknife.Unbinder
  public void unbind() {
  }
}
