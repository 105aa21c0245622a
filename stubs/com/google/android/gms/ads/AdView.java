// Stand-in for the Google Mobile Ads SDK (not served here): it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain empty FrameLayout: no banner is ever shown. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Nothing is requested, so neither a load nor a failure is ever reported.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
