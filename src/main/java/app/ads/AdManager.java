/*
 * Loads and shows banner, interstitial and native ads through the Mobile Ads SDK for the app's
 * screens. One lazily created instance holds a single interstitial and the completion listener
 * that showFullAd stores. The interstitial's onAdClosed callback reads that listener and then
 * starts the next load, so loadFullAd must run before showFullAd can show anything. Native ads are
 * fetched through AdLoader; when one arrives it is inflated from a layout, filled by
 * populateNativeAdView or populateMediaNativeAdView, and swapped into the caller's FrameLayout.
 * The static loadBigNativeAd also reports load success or failure through AdStateListener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lansavel.photoeditor_free.R;

import java.util.List;

public class AdManager {

    /**
     * Called once the full-screen ad flow ends, whether an ad was shown and closed or none was
     * ready to show.
     */
    public interface AdCompletionListener {
        void onAdCompleted();
    }
    public interface AdStateListener {
        /**state 0=load failed, 1=loaded*/
        void onAdStateChanged(int state);
    }
    private static AdManager instance;
    /**
     * Replaced on each showFullAd call and read later by the interstitial's onAdClosed callback.
     */
    private AdCompletionListener listener;
    /**
     * Null until loadFullAd runs; each loadFullAd call replaces it with a new interstitial and a
     * new AdListener.
     */
    private InterstitialAd interstitialAd;

    /**
     * Returns the shared instance, creating it on the first call; the check and the assignment use
     * no locking.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Requests the next interstitial; it is called from loadFullAd, after each close, and when
     * showFullAd finds no loaded ad.
     */
    private void loadInterstitial() {
        // A request is made only after loadFullAd has created the interstitial and while neither
        // isLoading() nor isLoaded() returns true; otherwise the call does nothing.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // Marks requests from this device id as test requests, so that device receives test
            // ads.
            requestBuilder.addTestDevice("BC3CA68D758490856ABA018C8E652C79");
            interstitialAd.loadAd(requestBuilder.build());
        }
    }

    /**
     * The ad unit is not set here, so the request uses whatever unit the given AdView already
     * carries.
     */
    public void loadBannerAd(Context context, AdView adView) {
        // MobileAds.initialize runs with the banner_ads string before every banner request, not just once.
        MobileAds.initialize(context, context.getString(R.string.banner_ads));
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("BC3CA68D758490856ABA018C8E652C79");
        adView.loadAd(requestBuilder.build());
    }

    public void loadFullAd(Context context) {
        // Uses the application context so the interstitial does not keep a reference to a calling
        // Activity.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(context.getString(R.string.full_ads));
        // On close, the stored listener is told the ad finished and a new interstitial is
        // requested, so one can be ready for the next showFullAd.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) {
                    listener.onAdCompleted();
                }
                loadInterstitial();
            }

        });
        // Starts the first load; isLoaded() turns true only after this asynchronous request
        // completes.
        loadInterstitial();
    }

    /**
     * Binds the headline, body, call-to-action and icon views of the inflated layout to the ad's
     * assets, then registers the ad with the view. The layout must provide ad_headline and ad_body
     * as TextViews, ad_call_to_action as a Button and ad_app_icon as an ImageView, or the casts
     * below throw.
     */
    private static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController videoController = nativeAd.getVideoController();
        // The callback only calls the default onVideoEnd, so video end triggers nothing extra.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The icon is hidden when getIcon() is null, so the layout's placeholder never shows.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is assigned and filled, so the registered view already
        // shows the ad's content.
        adView.setNativeAd(nativeAd);
    }

    public void showFullAd(final AdCompletionListener completionListener) {
        // Stored before show() so the onAdClosed callback finds this caller's listener when the ad
        // is dismissed.
        this.listener = completionListener;
        // If isLoaded() is false, the listener is notified immediately, so callers never wait on a
        // missing ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            if (completionListener != null) {
                completionListener.onAdCompleted();
                // Requests a fresh interstitial right after completion is reported, so a later
                // call may find one loaded.
                loadInterstitial();
            }
        }
    }

    /**
     * Fetches one native ad and shows it in the caller's FrameLayout using the ads_in_view layout.
     * No AdListener is attached, so a failed load leaves the layout exactly as it was.
     */
    public void loadNativeAd(final Activity activity, final FrameLayout layout) {
        AdLoader.Builder loaderBuilder =
                new AdLoader.Builder(activity, activity.getString(R.string.native_ads));
        // Runs when the ad arrives; removeAllViews comes first so repeated loads replace the old
        // ad view instead of stacking.
        loaderBuilder.forUnifiedNativeAd(nativeAd -> {
            UnifiedNativeAdView adView =
                    (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_in_view, null);
            populateNativeAdView(nativeAd, adView);
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        });
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video in this small native ad plays with sound from the start.
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
        nativeOptionsBuilder.setVideoOptions(videoOptions);
        loaderBuilder.withNativeAdOptions(nativeOptionsBuilder.build());
        // Unlike the banner and interstitial requests, this request is built without the addTestDevice(...)
        // call.
        loaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a native ad with a main media area into the ad_big_native layout and reports the
     * outcome to the optional listener.
     */
    public static void loadBigNativeAd(final Activity activity, final FrameLayout layout, final AdStateListener listener) {
        AdLoader.Builder loaderBuilder =
                new AdLoader.Builder(activity, activity.getString(R.string.native_ads));
        // Hidden before the request, so the container stays gone unless an ad arrives and the
        // callback makes it visible.
        layout.setVisibility(View.GONE);
        loaderBuilder.forUnifiedNativeAd(nativeAd -> {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_big_native, null);
            populateMediaNativeAdView(nativeAd, adView);
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        });
        loaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // onAdFailedToLoad reports 0 and onAdLoaded reports 1, matching AdStateListener.
                if(listener!=null)listener.onAdStateChanged(0);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                if(listener!=null)listener.onAdStateChanged(1);
                super.onAdLoaded();
            }
        });
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video in the big native ad starts muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
        nativeOptionsBuilder.setVideoOptions(videoOptions);
        loaderBuilder.withNativeAdOptions(nativeOptionsBuilder.build());
        loaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills a big native ad view. It does the same asset binding as populateNativeAdView and also
     * chooses between video media and the first static image.
     */
    public static void populateMediaNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Only one of the media view and the image view stays visible, depending on
        // videoController.hasVideoContent().
        if (videoController.hasVideoContent()) {
            // With video content, the MediaView is registered for playback and the static image
            // view is hidden.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // With an empty image list, the image view stays visible with whatever the layout gave
            // it.
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

}
