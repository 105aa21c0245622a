/*
 * Handles interstitial ads in the same way as AdManager's interstitial flow, but with a separate
 * ad unit, full_ads_frame, and its own lazily created instance, interstitial and listener.
 * loadFullAd must run first. showFullAd then either shows the loaded ad or calls the listener at
 * once, and each close starts the next load.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lansavel.photoeditor_free.R;

public class FullAdManager {

    public interface FrameAdListener {
        void onAdCompleted();
    }

    private InterstitialAd interstitialAd;
    /**
     * Set by showFullAd and called from onAdClosed when the shown ad is dismissed.
     */
    private FullAdManager.FrameAdListener listener;
    private static FullAdManager instance;

    public static FullAdManager getInstance() {
        if (instance == null) {
            instance = new FullAdManager();
        }
        return instance;
    }

    private void loadInterstitial() {
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // Uses the same test device id as AdManager's requests.
            requestBuilder.addTestDevice("BC3CA68D758490856ABA018C8E652C79");
            interstitialAd.loadAd(requestBuilder.build());
        }
    }

    public void loadFullAd(Context context) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(context.getString(R.string.full_ads_frame));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) {
                    listener.onAdCompleted();
                }
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        loadInterstitial();
    }

    public void showFullAd(final FrameAdListener completionListener) {
        this.listener = completionListener;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            if (completionListener != null) {
                completionListener.onAdCompleted();
                loadInterstitial();
            }
        }
    }

}
