package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.a_2;
import com.lansavel.photoeditor_free.R;

import java.util.List;

/**
 * Each class keeps one lazily created instance, so the interstitial and its completion listener
 * are shared by every caller.
 */
public class AdManager {

    public interface AdCompletionListener {
        void onAdCompleted();
    }
    public interface AdStateListener {
        /**state 0=load failed, 1=loaded*/
        void onAdStateChanged(int state);
    }
    private static AdManager instance;
    /**
     * Replaced on every showFullAd call, so only the most recent caller is notified when the ad
     * completes.
     */
    private AdCompletionListener listener;
    private com.google.android.gms.ads.g interstitialAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private void loadInterstitial() {
        // A request is made only after loadFullAd has created the interstitial and while neither
        // c() nor b() returns true; otherwise the call does nothing.
        if (interstitialAd != null && !interstitialAd.c() && !interstitialAd.b()) {
            com.google.android.gms.ads.d_2.a_2 requestBuilder = new com.google.android.gms.ads.d_2.a_2();
            requestBuilder.b("BCF9273E30B8679D191FC6F25999C9B9");
            com.google.android.gms.ads.d_2 adRequest = requestBuilder.a();
            interstitialAd.a(adRequest);
        }
    }

    public void loadBannerAd(Context context, AdView adView) {
        // h.a runs with the banner_ads string before every banner request, not just once.
        com.google.android.gms.ads.h.a(context, context.getString(R.string.banner_ads));
        com.google.android.gms.ads.d_2.a_2 requestBuilder = new com.google.android.gms.ads.d_2.a_2();
        requestBuilder.b("BCF9273E30B8679D191FC6F25999C9B9");
        adView.a(requestBuilder.a());
    }

    public void loadFullAd(Context context) {
        // Each call creates a new interstitial and drops the old one along with its pending
        // callbacks.
        interstitialAd = new com.google.android.gms.ads.g(context);
        interstitialAd.a(context.getString(R.string.full_ads));
        interstitialAd.a(new b_2() {
            @Override
            public void a() {
                super.a();
                // Still null if showFullAd has not been called yet.
                if (listener != null) {
                    listener.onAdCompleted();
                }
                // Requests the next interstitial right after notifying, so a later showFullAd may
                // find one ready.
                loadInterstitial();
            }

        });
        loadInterstitial();
    }

    private static void populateNativeAdView(com.google.android.gms.ads.formats.g nativeAd, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.l videoController = nativeAd.j();
        videoController.a(new com.google.android.gms.ads.l.a_2() {
            @Override
            public void a() {
                super.a();
            }
        });
        // ads_in_view must contain these ids with matching view types, or the casts below throw.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        ((TextView) adView.getBodyView()).setText(nativeAd.b());
        ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        // The icon is hidden when e() is null, so the layout's placeholder never shows.
        if (nativeAd.e() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.e().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view has been registered on adView.
        adView.setNativeAd(nativeAd);
    }

    public void showFullAd(final AdCompletionListener completionListener) {
        this.listener = completionListener;
        // If b() is false, the listener is notified immediately, so callers never wait on a
        // missing ad.
        if (interstitialAd != null && interstitialAd.b()) {
            interstitialAd.d();
        } else {
            // With a null listener nothing is notified and no new request is made.
            if (completionListener != null) {
                completionListener.onAdCompleted();
                loadInterstitial();
            }
        }
    }

    public void loadNativeAd(final Activity activity, final FrameLayout layout) {
        com.google.android.gms.ads.c_2.a_2 loaderBuilder =
                new com.google.android.gms.ads.c_2.a_2(activity, activity.getString(R.string.native_ads));
        loaderBuilder.a((com.google.android.gms.ads.formats.g.b_2) nativeAd -> {
            UnifiedNativeAdView adView =
                    (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_in_view, null);
            populateNativeAdView(nativeAd, adView);
            // Each delivered ad replaces the layout's previous contents.
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        });
        com.google.android.gms.ads.m.a_2 videoOptionsBuilder = new com.google.android.gms.ads.m.a_2();
        // This is the only setting that differs from loadBigNativeAd, which passes true.
        videoOptionsBuilder.a(false);
        com.google.android.gms.ads.m videoOptions = videoOptionsBuilder.a();
        com.google.android.gms.ads.formats.b_2.a_2 nativeOptionsBuilder = new com.google.android.gms.ads.formats.b_2.a_2();
        nativeOptionsBuilder.a(videoOptions);
        loaderBuilder.a(nativeOptionsBuilder.a());
        // Unlike the banner and interstitial requests, this request is built without the b(...)
        // call.
        loaderBuilder.a().a(new com.google.android.gms.ads.d_2.a_2().a());
    }

    public static void loadBigNativeAd(final Activity activity, final FrameLayout layout, final AdStateListener listener) {
        com.google.android.gms.ads.c_2.a_2 loaderBuilder =
                new com.google.android.gms.ads.c_2.a_2(activity, activity.getString(R.string.native_ads));
        // The layout stays hidden until an ad arrives, and stays hidden if loading fails.
        layout.setVisibility(View.GONE);
        loaderBuilder.a((com.google.android.gms.ads.formats.g.b_2) nativeAd -> {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_big_native, null);
            populateMediaNativeAdView(nativeAd, adView);
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        });
        loaderBuilder.a(new b_2() {
            @Override
            public void a(int errorCode) {
                // a(int) reports 0 and d() reports 1, matching AdStateListener.
                if(listener!=null)listener.onAdStateChanged(0);
                super.a(errorCode);
            }

            @Override
            public void d() {
                if(listener!=null)listener.onAdStateChanged(1);
                super.d();
            }
        });
        com.google.android.gms.ads.m.a_2 videoOptionsBuilder = new com.google.android.gms.ads.m.a_2();
        videoOptionsBuilder.a(true);
        com.google.android.gms.ads.m videoOptions = videoOptionsBuilder.a();
        com.google.android.gms.ads.formats.b_2.a_2 nativeOptionsBuilder = new com.google.android.gms.ads.formats.b_2.a_2();
        nativeOptionsBuilder.a(videoOptions);
        loaderBuilder.a(nativeOptionsBuilder.a());
        loaderBuilder.a().a(new com.google.android.gms.ads.d_2.a_2().a());
    }

    public static void populateMediaNativeAdView(com.google.android.gms.ads.formats.g nativeAd, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.l videoController = nativeAd.j();
        videoController.a(new com.google.android.gms.ads.l.a_2() {
            @Override
            public void a() {
                super.a();
            }
        });
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
        // Only one of the media view and the image view stays visible, depending on
        // videoController.a().
        if (videoController.a()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<a_2.b_2> images = nativeAd.f();
            // If the image list is empty, the image view is left without a drawable.
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).a());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        ((TextView) adView.getBodyView()).setText(nativeAd.b());
        ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        if (nativeAd.e() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.e().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

}
