/*
 * Fills AlbumHolder's cover image and name label from the inflated album row when the holder's
 * ButterKnife.bind call runs; root is not set here but by the holder itself afterwards.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class AlbumAdapter$AlbumHolder_ViewBinding implements Unbinder {
    public AlbumAdapter$AlbumHolder_ViewBinding(AlbumAdapter.AlbumHolder albumHolder, View view) {
        // Throws if item_album lacks this id or the view has another type, so the layout ids and
        // types must match these fields.
        albumHolder.iv_album = Utils.findRequiredViewAsType(view, R.id.iv_album, "field 'iv_album'", ImageView.class);
        albumHolder.tv_album_name = Utils.findRequiredViewAsType(view, R.id.tv_album_name, "field 'tv_album_name'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
