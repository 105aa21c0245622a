package com.lansavel.photoeditor_free.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;

public class FrameChooseActivity_ViewBinding implements Unbinder {
  /**
   * Writes the three views found by id in source straight into target's fields, so those fields
   * must stay non-private.
   */
  public FrameChooseActivity_ViewBinding(FrameChooseActivity target, View source) {
    target.mToolbar = c_2.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvFrame = c_2.b(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
    target.adView = c_2.b(source, R.id.adView, "field 'adView'", AdView.class);
  }
}
