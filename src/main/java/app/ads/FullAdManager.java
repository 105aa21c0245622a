package app.ads;

import android.content.Context;

import com.lansavel.photoeditor_free.R;

/**
 * Same flow as AdManager's interstitial, but with its own instance, listener and full_ads_frame
 * string, so the two never share state.
 */
public class FullAdManager {

    public interface FrameAdListener {
        void onAdCompleted();
    }

    private com.google.android.gms.ads.g interstitialAd;
    private FullAdManager.FrameAdListener listener;
    private static FullAdManager instance;

    public static FullAdManager getInstance() {
        if (instance == null) {
            instance = new FullAdManager();
        }
        return instance;
    }

    private void loadInterstitial() {
        if (interstitialAd != null && !interstitialAd.c() && !interstitialAd.b()) {
            com.google.android.gms.ads.d_2.a_2 requestBuilder = new com.google.android.gms.ads.d_2.a_2();
            requestBuilder.b("BCF9273E30B8679D191FC6F25999C9B9");
            com.google.android.gms.ads.d_2 adRequest = requestBuilder.a();
            interstitialAd.a(adRequest);
        }
    }

    public void loadFullAd(Context context) {
        interstitialAd = new com.google.android.gms.ads.g(context);
        interstitialAd.a(context.getString(R.string.full_ads_frame));
        interstitialAd.a(new com.google.android.gms.ads.b_2() {
            @Override
            public void a() {
                super.a();
                if (listener != null) {
                    listener.onAdCompleted();
                }
                loadInterstitial();
            }

            // This only forwards to super with no retry; the next request comes from showFullAd or
            // loadFullAd.
            @Override
            public void a(int errorCode) {
                super.a(errorCode);
            }
        });
        loadInterstitial();
    }

    public void showFullAd(final FrameAdListener completionListener) {
        this.listener = completionListener;
        if (interstitialAd != null && interstitialAd.b()) {
            interstitialAd.d();
        } else {
            // A null listener skips both the notification and the reload.
            if (completionListener != null) {
                completionListener.onAdCompleted();
                loadInterstitial();
            }
        }
    }

}
