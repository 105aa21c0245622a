/*
 * Assigns MultiPickerActivity's view fields from their layout ids and wires two click targets
 * through ButterKnife helpers: fl_back_album calls backAlbum and tv_start calls startWork.
 * findRequiredViewAsType fails when an id is missing or the view has a different type, so the
 * layout and the field types must match.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class MultiPickerActivity_ViewBinding implements Unbinder {
  public MultiPickerActivity_ViewBinding(MultiPickerActivity target, View source) {


    target.mRecyclerViewAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecyclerViewAlbum'", RecyclerView.class);

    target.mRecyclerViewAlbumDetail = Utils.findRequiredViewAsType(source, R.id.rv_album_detail, "field 'mRecyclerViewAlbumDetail'", RecyclerView.class);

    target.mRvListPicker = Utils.findRequiredViewAsType(source, R.id.rv_list_picker, "field 'mRvListPicker'", RecyclerView.class);

    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);

    target.mTvPicker = Utils.findRequiredViewAsType(source, R.id.tv_photo_selected, "field 'mTvPicker'", TextView.class);

    target.mTvMaxSelected = Utils.findRequiredViewAsType(source, R.id.tv_max_selected, "field 'mTvMaxSelected'", TextView.class);
    target.nativeBanner = Utils.findRequiredViewAsType(source, R.id.native_banner, "field 'nativeBanner'", FrameLayout.class);

    // DebouncingOnClickListener ignores a second tap that follows the first too closely, so a
    // quick double tap on start runs startWork only once.
    Utils.findRequiredView(source, R.id.fl_back_album, "method 'backAlbum'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAlbum();
      }
    });

    Utils.findRequiredView(source, R.id.tv_start, "method 'startWork'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWork();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
