/*
 * Fills DatePhotoHolder.tv_date_photo from the tv_date_photo TextView of item_create_date_photo
 * when the holder's ButterKnife.bind call runs, so date header rows can show their label.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class LibraryAdapter$DatePhotoHolder_ViewBinding implements Unbinder {
    public LibraryAdapter$DatePhotoHolder_ViewBinding(LibraryAdapter.DatePhotoHolder datePhotoHolder, View view) {
        datePhotoHolder.tv_date_photo = Utils.findRequiredViewAsType(view, R.id.tv_date_photo, "field 'tv_date_photo'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
