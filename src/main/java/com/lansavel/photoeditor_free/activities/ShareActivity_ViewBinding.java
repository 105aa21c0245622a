/*
 * Connects ShareActivity's toolbar, preview image and banner ad view to its fields from the root
 * view. Clicks on the album, share and rate views go to viewClick, which tells them apart by view
 * id. Each lookup throws if its id is missing or has the wrong type.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;

public class ShareActivity_ViewBinding implements Unbinder {
    public ShareActivity_ViewBinding(ShareActivity shareActivity, View view) {
        shareActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        shareActivity.ivShare = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareActivity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
        // The three click targets get no field, so only their listeners refer to them, and the
        // description names just the method.
        Utils.findRequiredView(view, R.id.txtAlbum, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareActivity.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.txtShare, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareActivity.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.txtRate, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareActivity.viewClick(view);
            }
        });
    }

    /**
     * Does nothing, so the fields and listeners set up above stay in place.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
