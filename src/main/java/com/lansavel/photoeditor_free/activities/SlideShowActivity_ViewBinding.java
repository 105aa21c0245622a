/*
 * Connects SlideShowActivity's ViewPager and banner ad view to its fields from the root view. It
 * attaches debounced click listeners to the share, set-wallpaper and delete views, which call
 * shareImage, setWall and deleteCollage. A missing id or wrong view type makes construction throw.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;

public class SlideShowActivity_ViewBinding implements Unbinder {
    public SlideShowActivity_ViewBinding(SlideShowActivity slideShowActivity, View view) {
        slideShowActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        slideShowActivity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
        // These handlers take no argument, so the clicked view is dropped. The package-private
        // methods can be called because this class is in the activity's package.
        Utils.findRequiredView(view, R.id.txtShare, "method 'shareImage'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                slideShowActivity.shareImage();
            }
        });
        Utils.findRequiredView(view, R.id.txtSetWallPaper, "method 'setWall'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                slideShowActivity.setWall();
            }
        });
        Utils.findRequiredView(view, R.id.txtDelete, "method 'deleteCollage'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                slideShowActivity.deleteCollage();
            }
        });
    }

    /**
     * Has no body, so the bound fields and listeners outlive a call to it.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
