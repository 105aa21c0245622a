package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

/**
 * Binds HomeActivity's menu fields. Field names do not follow the ids: mFreeStyle is the
 * scrapbook entry and mLibrary the single entry.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        homeActivity.mCollage = Utils.findRequiredViewAsType(view, R.id.collage, "field 'mCollage'", LinearLayout.class);
        homeActivity.mCollageRate = Utils.findRequiredViewAsType(view, R.id.collage_rate, "field 'mCollageRate'", LinearLayout.class);
        homeActivity.mCollage3D = Utils.findRequiredViewAsType(view, R.id.collage_promo_button, "field 'mCollage3D'", LinearLayout.class);
        homeActivity.mFrame = Utils.findRequiredViewAsType(view, R.id.frame, "field 'mFrame'", LinearLayout.class);
        homeActivity.mFreeStyle = Utils.findRequiredViewAsType(view, R.id.scapbook, "field 'mFreeStyle'", LinearLayout.class);
        homeActivity.mLibrary = Utils.findRequiredViewAsType(view, R.id.single, "field 'mLibrary'", LinearLayout.class);
        // A missing id throws at binding time, so the layout must contain native_ads and ivTitle,
        // which loadData reads.
        homeActivity.nativeAds = Utils.findRequiredViewAsType(view, R.id.native_ads, "field 'nativeAds'", FrameLayout.class);
        homeActivity.ivTitle = Utils.findRequiredViewAsType(view, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
