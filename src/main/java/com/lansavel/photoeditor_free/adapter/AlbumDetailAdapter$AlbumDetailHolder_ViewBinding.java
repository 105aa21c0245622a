/*
 * Fills AlbumDetailHolder.ivDetail from the R.id.image_view view of item_album_detail when the
 * holder's ButterKnife.bind call runs; a view that is not an ImageView makes binding throw.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class AlbumDetailAdapter$AlbumDetailHolder_ViewBinding implements Unbinder {
    public AlbumDetailAdapter$AlbumDetailHolder_ViewBinding(AlbumDetailAdapter.AlbumDetailHolder albumDetailHolder, View view) {
        albumDetailHolder.ivDetail = Utils.findRequiredViewAsType(view, R.id.image_view, "field 'ivDetail'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
