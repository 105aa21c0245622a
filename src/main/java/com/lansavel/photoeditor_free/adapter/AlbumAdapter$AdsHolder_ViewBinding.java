/*
 * Fills AdsHolder.nativeBanner from the inflated ad row when the holder's ButterKnife.bind call
 * runs, so AlbumAdapter can later load a native ad into that FrameLayout.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class AlbumAdapter$AdsHolder_ViewBinding implements Unbinder {
    public AlbumAdapter$AdsHolder_ViewBinding(AlbumAdapter.AdsHolder adsHolder, View view) {
        adsHolder.nativeBanner = Utils.findRequiredViewAsType(view, R.id.native_banner, "field 'nativeBanner'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
