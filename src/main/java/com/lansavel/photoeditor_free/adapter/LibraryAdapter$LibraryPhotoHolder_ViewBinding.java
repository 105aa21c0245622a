/*
 * Fills LibraryPhotoHolder.iv_photo from the iv_photo ImageView of item_library when the holder's
 * ButterKnife.bind call runs; that one view both shows the thumbnail and takes the tap.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class LibraryAdapter$LibraryPhotoHolder_ViewBinding implements Unbinder {
    public LibraryAdapter$LibraryPhotoHolder_ViewBinding(LibraryAdapter.LibraryPhotoHolder libraryPhotoHolder, View view) {
        libraryPhotoHolder.iv_photo = Utils.findRequiredViewAsType(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
