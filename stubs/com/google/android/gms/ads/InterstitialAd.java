// Stand-in for the Google Mobile Ads SDK (not served here): it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

/** Never loaded: loadAd gets no fill and reports nothing, so show() is never reached. */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped, so it never hears a load or a failure, unlike in the SDK.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
    }
}
