/*
 * Central ad controller. One shared instance reads the remote ad config once and starts the Mobile
 * Ads SDK. It then keeps a cached interstitial, a preloaded large native ad and a growing list of
 * native ads for rotation. Screen code calls the show methods with an AdCloseCallback. Each
 * full-screen show method first closes the canShowAd gate, then uses config flags and click
 * counters to pick a cached or freshly loaded interstitial, a house dialog, or nothing; the paths
 * that show nothing or a house dialog finish in closeAd, which dismisses the loading dialog, runs
 * the callback and reopens the gate. Native slots get either a loaded NativeAd bound into an
 * inflated NativeAdView or a house layout whose clicks open the configured link. Every inflation,
 * load and dialog uses the static activity, so getInstance should be called from the current
 * screen before any show method.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.wallpaper.ContextHolder;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdClass.AppOpenManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import g.g.m3;

import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * AdManager - Singleton class for managing all ads (AdMob + Qureka)
 *
 * Features:
 * - AdMob: Interstitial and native ads
 * - Qureka: In-house ads that open the Qureka link
 * - Native ad with a close button that runs a callback
 * - OneSignal push notification setup
 */
public class AdManager {

    /**
     * The one shared manager. getInstance creates it on first use and this class never resets it,
     * so the config and loaded ads outlive single screens.
     */
    @SuppressLint("StaticFieldLeak")
    public static AdManager instance;
    /**
     * Overwritten on every getInstance call, so inflation, ad loads and dialogs all use whichever
     * screen called getInstance last.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    /**
     * Interstitial cache filled by loadInterstitial. showBackInterstitial and
     * showInterstitialWithDialog show it when it is non-null and otherwise load a fresh ad on
     * demand.
     */
    public InterstitialAd interstitialAd;
    /**
     * Gate against overlapping full-screen flows. The three show…Interstitial methods return at
     * once while it is false and set it to false on entry. closeAd sets it back to true, but only
     * when a callback is stored.
     */
    public Boolean canShowAd = true;
    public AppOpenManager appOpenManager;
    /**
     * The callback of the flow in progress. Each show…Interstitial call that passes the gate
     * replaces it, and closeAd runs it.
     */
    public AdCloseCallback closeCallback;
    /**
     * Loading or countdown dialog of the latest interstitial flow. closeAd dismisses it only if it
     * is still showing.
     */
    public Dialog dialog;
    /**
     * Read once in the constructor. Every on/off flag, unit id, interval, color and link used
     * below comes from this object.
     */
    public ResponseData adConfig;

    // Interstitial counters
    public static int backInterCount = 0;
    /**
     * interClickCount and backInterCount count the calls that pass the gate in their show method.
     * Each is compared with its configured interval so that only every Nth call reaches the ad
     * branch. Both are static, so they keep counting across screens.
     */
    public static int interClickCount = 0;
    /**
     * Counts the coin-flip wins for the custom native background on non-home slots. The color is
     * applied only while the count stays at or below the configured limit. It is shared by the two
     * AdMob populate methods and the two house layouts.
     */
    public static int nativeBackgroundCount = 0;

    // Native ads preloading for faster display
    public NativeAd preloadedLargeNativeAd;
    /**
     * Set by preloadMiniNative when its load succeeds.
     */
    public NativeAd preloadedMiniNativeAd;
    /**
     * preloadLargeNative starts no request while this is true. It turns true when a preloaded ad
     * arrives, not when a request starts, and goes false when that ad is used or a load fails. So
     * a held ad stops further preloads until it is shown.
     */
    public boolean largeNativeLoading = false;
    /**
     * Same role for preloadMiniNative: true once a mini ad has arrived, false after a failed load.
     */
    public boolean miniNativeLoading = false;

    // List Native Ads - Rotation System
    public static int nativeRotateIndex = 0;
    /**
     * loadListNative callbacks append to this list, and this class never removes from it, so
     * rotation cycles over every list ad loaded so far. It is final so the reference never changes
     * while callbacks add to it.
     */
    public final ArrayList<NativeAd> listNativeAds = new ArrayList<>();

    // Qureka Native Ads - Drawable arrays for rotation
    public static int drawableIndex = 0;
    /**
     * Five round images, indexed by drawableIndex, which the house-ad methods keep within 0..4.
     */
    public final int[] roundDrawables = {
            R.drawable.qureka_round1, R.drawable.qureka_round2, R.drawable.qureka_round3,
            R.drawable.qureka_round4, R.drawable.qureka_round5
    };
    /**
     * Must stay the same length as roundDrawables, because both arrays are read with the same
     * index. Adding a set means adding to both arrays and raising the wrap value 4 in the house-ad
     * methods to the new last index.
     */
    public final int[] interDrawables = {
            R.drawable.qureka_inter1, R.drawable.qureka_inter2, R.drawable.qureka_inter3,
            R.drawable.qureka_inter4, R.drawable.qureka_inter5
    };

    /**
     * Runs once per process through getInstance, so adConfig is fixed from this point. Config
     * changes made later are not seen by this manager.
     */
    public AdManager(Activity Activity) {
        // Get config
        adConfig = WallpaperApp.getInstance().getResponseData(Activity);

        // Initialize OneSignal for Push Notifications
        if (!adConfig.getOneSignalAppId().equals("")) {
            // Taken only when the config's push app id is non-empty. The application object and
            // that id are handed to m3 in the lines below.
            WallpaperApp app = WallpaperApp.getInstance();
            String oneSignalAppId = adConfig.getOneSignalAppId();
            // Log levels
            m3.g_4 = m3.s.VERBOSE;
            m3.f = m3.s.NONE;
            m3.C(app);
            m3.S(oneSignalAppId);
            // ContextHolder wraps the application context rather than the activity passed in.
            m3.n = new ContextHolder(WallpaperApp.mInstance.getApplicationContext());
            if (m3.o) {
                m3.i();
            }
        }

        // Initialize AdMob if ads enabled
        if (adConfig.getAdsOnOff()) {
            // With ads off, initAd never runs. No interstitial or native ad is then preloaded, and
            // every show method takes its ads-off branch.
            initAd();
        }
    }

    // ==================== SINGLETON METHODS ====================

    public static AdManager getInstance(Activity Activity) {
        // Replaced even when the instance already exists, so the manager always works against the
        // caller's screen. The constructor, and with it the config read and SDK start, runs only
        // on the first call.
        activity = Activity;
        if (instance == null) {
            instance = new AdManager(Activity);
        }
        return instance;
    }

    private void initAd() {
        // Uses the activity that first created the manager together with the configured app id.
        MobileAds.initialize(activity, adConfig.getGoogleAppIdAds());
        // Built with the application object rather than the activity, plus the app-open unit id
        // and the ads flag.
        new AppOpenManager(WallpaperApp.mInstance, adConfig.getGoogleAppOpenAds(), adConfig.getAdsOnOff());
        // Starts filling the interstitial cache now, so a later show can use a finished load
        // without waiting.
        loadInterstitial();
        // Each preload has its own config flag; the list load checks its own flag inside
        // loadListNative.
        if (adConfig.getGoogleLargeNativeOnOff()) {
            preloadLargeNative();
        }
        if (adConfig.getGoogleMiniNativeOnOff()) {
            preloadMiniNative();
        }
        // Load list native ads for rotation system
        loadListNative();
    }

    // ==================== BACK PRESS INTERSTITIAL ====================

    /**
     * Show interstitial on back press with interval logic
     * Priority: AdMob -> Qureka fallback
     */
    public void showBackInterstitial(AdCloseCallback closeCallback) {
        // A flow is already running, so this call is dropped without running its callback. Callers
        // must not rely on the callback firing for every press.
        if (!canShowAd) return;

        // Counted before the ads-off check, so presses made while ads are off still advance the
        // interval. Presses dropped by the gate are not counted. With an interval of 3, presses 1
        // and 2 go to closeAd and press 3 reaches the ad branch.
        backInterCount++;
        canShowAd = false;
        this.closeCallback = closeCallback;

        // With ads off, the callback still runs through closeAd, so navigation goes on as if an ad
        // had closed.
        if (!adConfig.getAdsOnOff()) {
            closeAd();
            return;
        }

        // AdMob logic
        if (adConfig.getGoogleBackInterOnOff()) {
            // An interval of 0 would make the modulo below divide by zero, so that value sends the
            // back press to the house dialog instead.
            if (adConfig.getGoogleBackInterIntervalCount() != 0) {
                // A non-zero remainder means this press is not on the interval, so the flow ends
                // at once.
                if (backInterCount % adConfig.getGoogleBackInterIntervalCount() != 0) {
                    closeAd();
                } else {
                    // The dialog is built in every ad branch. When the cached ad shows without the
                    // pre-dialog, it is never shown, and closeAd's isShowing check leaves it
                    // alone.
                    dialog = new Dialog(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.ad_dialog, null);
                    dialog.setContentView(view);
                    // Not cancelable, so back presses cannot dismiss the loading screen while an
                    // ad is pending.
                    dialog.setCancelable(false);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (interstitialAd != null) {
                        if (adConfig.getShowDialogBeforeAds()) {
                            dialog.show();
                            // The config time is in seconds; for example 1.5 becomes 1500 ms.
                            // DialogCountdownTimer receives this manager and a 10 ms tick.
                            CountDownTimer countDownTimer = new DialogCountdownTimer(this, (long) (adConfig.getDialogTimeInSec() * 1000.0), 10);
                            countDownTimer.start();
                        } else {
                            // Shown with no dialog. The full-screen callback attached in
                            // loadInterstitial is still set on this cached ad.
                            interstitialAd.show(activity);
                        }
                    } else {
                        // With no cached ad, the dialog stays up as a loading screen while a fresh
                        // load runs. InterstitialLoadCallback receives this manager.
                        dialog.show();
                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, adConfig.getGoogleInterAds(), adRequest1, new InterstitialLoadCallback(this));
                    }
                }
            } else {
                // An interval of 0 uses the house back dialog in place of AdMob.
                showQurekaBackInterstitial();
            }
        } else {
            // With the AdMob back flag off, the house dialog decides on its own flag whether
            // anything shows.
            showQurekaBackInterstitial();
        }
    }

    // ==================== EXIT INTERSTITIAL ===========================

    /**
     * Show interstitial on exit press
     */
    public void showExitInterstitial(AdCloseCallback closeCallback) {
        // No counter here, so every exit that passes the gate shows an interstitial when the exit
        // flag is on.
        if (!canShowAd) return;

        canShowAd = false;
        this.closeCallback = closeCallback;

        if (!adConfig.getAdsOnOff()) {
            closeAd();
            return;
        }

        // Exit uses the same loader as the interval flow, so it shares the cache, the pre-dialog
        // timing and the house fallback on a failed load.
        if (adConfig.getGoogleExitSplashInterOnOff()) {
            showInterstitialWithDialog();
        } else {
            closeAd();
        }
    }

    // ==================== INTERVAL INTERSTITIAL ====================

    /**
     * Show interstitial with click count interval
     */
    public void showIntervalInterstitial(AdCloseCallback closeCallback) {
        if (!canShowAd) return;

        // Incremented before the ads-off check, as in the back-press flow, so the interval keeps
        // counting while ads are off.
        interClickCount++;
        canShowAd = false;
        this.closeCallback = closeCallback;

        if (!adConfig.getAdsOnOff()) {
            closeAd();
            return;
        }

        // AdMob logic
        if (adConfig.getGoogleIntervalCount() != 0) {
            // With an interval of 4, calls 1 to 3 skip to closeAd, call 4 shows, and call 5 skips
            // again. An interval of 0 never reaches this modulo.
            if (interClickCount % adConfig.getGoogleIntervalCount() != 0) {
                closeAd();
            } else {
                showInterstitialWithDialog();
            }
        } else {
            // This method checks no AdMob interstitial flag; an interval of 0 is what sends it to
            // the house interstitial.
            showQurekaInterstitial();
        }
    }

    // ==================== LIST NATIVE AD ===========================

    /**
     * Show list native ad
     */
    @SuppressLint("SetTextI18n")
    public void showNativeAd(ViewGroup container) {
        // When ads are off, the container is cleared (see the else branch), so a recycled slot
        // keeps no old ad.
        if (adConfig.getAdsOnOff()) {
            // Load more whenever the list size is a multiple of 5
            if (listNativeAds.size() % 5 == 0) {
                // An empty list also passes this test (0 % 5 == 0). Sizes 0, 5 and 10 start a new
                // batch of up to five, while sizes like 3 or 7 do not. A batch that is still
                // loading can be requested again by the next call at the same size.
                loadListNative();
            }

            // A value of 2 picks the banner layout. Any other value, 1 included, uses the large
            // list layout.
            if (adConfig.getListNativeWhichOne() == 1) {
                showListNative(container);
            } else if (adConfig.getListNativeWhichOne() == 2) {
                // Banner-style list native, Qureka banner as fallback
                if (listNativeAds.size() > 0) {
                    // Wraps the shared index when it has run past the end. With five ads, indices
                    // 0 to 4 are used and index 5 resets to 0.
                    if (nativeRotateIndex > listNativeAds.size() - 1) {
                        nativeRotateIndex = 0;
                    }
                    populateAdmobBanner(listNativeAds.get(nativeRotateIndex), container, false);
                    // The index is static and moves after each use, so consecutive slots anywhere
                    // in the app get consecutive ads.
                    nativeRotateIndex++;
                } else {
                    // An empty list shows the house banner now; the requested ads appear on later
                    // calls once their callbacks have filled the list.
                    loadListNative();
                    showQurekaBanner(container, false);
                }
            } else {
                showListNative(container);
            }
        } else {
            container.removeAllViews();
        }
    }

    /**
     * Same rotation as the banner branch but with the large layout. The house large native fills
     * in while the list is empty.
     */
    public final void showListNative(ViewGroup container) {
        // Get ad from list with rotation
        if (listNativeAds.size() > 0) {
            // Guards against the index running past a list that is shorter than when the index
            // last moved.
            if (nativeRotateIndex > listNativeAds.size() - 1) {
                nativeRotateIndex = 0;
            }
            populateAdmobNative(listNativeAds.get(nativeRotateIndex), container, false);
            nativeRotateIndex++;
        } else {
            // The house layout fills this slot now; the ads requested here only reach later calls.
            loadListNative();
            showQurekaLargeNative(container, false);
        }
    }


    // ==================== LARGE NATIVE AD ===========================

    /**
     * Show large AdMob native ad with preloading support
     * If ad is preloaded, it shows instantly
     */
    public void showLargeNative(ViewGroup adPlaceHolder, boolean isHomeScreen) {
        // Ads off clears the slot. The large flag off shows the house large layout in place of
        // AdMob.
        if (adConfig.getAdsOnOff()) {
            if (adConfig.getGoogleLargeNativeOnOff()) {
                // Check if we have a preloaded ad
                if (preloadedLargeNativeAd != null) {
                    // A preloaded ad is bound once and then dropped from the field, so no two
                    // slots get the same NativeAd.
                    populateAdmobNative(preloadedLargeNativeAd, adPlaceHolder, isHomeScreen);
                    preloadedLargeNativeAd = null;
                    // The flag must be cleared before preloadLargeNative, or its guard would skip
                    // the reload.
                    largeNativeLoading = false;
                    preloadLargeNative(); // Load next one
                } else {
                    // Load immediately if not preloaded
                    @SuppressLint("RestrictedApi")
                    AdLoader adLoader = new AdLoader.Builder(activity, adConfig.getGoogleNativeAds())
                            .forNativeAd(new LargeNativeLoadedListener(this, adPlaceHolder, isHomeScreen))
                            .withAdListener(new NativeFallbackListener(this, adPlaceHolder, isHomeScreen))
                            .withNativeAdOptions(new NativeAdOptions.Builder().build())
                            .build();
                    // The two listeners receive this manager, the placeholder and the home flag;
                    // this path does not touch the preload fields.
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            } else {
                showQurekaLargeNative(adPlaceHolder, isHomeScreen);
            }
        } else {
            adPlaceHolder.removeAllViews();
        }
    }

    // ==================== LARGE NATIVE AD WITH BUTTON CALLBACKS ===========================

    /**
     * Show Large Native Ad with a close button that runs the callback
     */
    public void showLargeNativeWithCallback(ViewGroup container, AdCloseCallback callback) {
        // Either flag off leads to the house native with the same callback, so the close button
        // still ends the caller's flow.
        if (!adConfig.getAdsOnOff() || !adConfig.getGoogleLargeNativeOnOff()) {
            showQurekaNative(container, callback);
            return;
        }

        // Same one-use hand-off as showLargeNative, but bound with the close-button layout.
        if (preloadedLargeNativeAd != null) {
            populateAdmobLarge(preloadedLargeNativeAd, container, callback);
            preloadedLargeNativeAd = null;
            largeNativeLoading = false;
            preloadLargeNative();
            return;
        }

        // Load immediately if not preloaded
        AdLoader.Builder builder = new AdLoader.Builder(activity, adConfig.getGoogleNativeAds());
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // A directly loaded ad is bound at once, and a preload then starts for the next
                // call.
                populateAdmobLarge(nativeAd, container, callback);
                largeNativeLoading = false;
                preloadLargeNative(); // Load next one
            }
        });

        // On failure the preload is restarted and the slot still gets the house native, so the
        // caller's close button is always wired.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Fallback to Qureka native
                largeNativeLoading = false;
                preloadLargeNative();
                showQurekaNative(container, callback);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams", "SetTextI18n"})
    public void populateAdmobLarge(@NonNull NativeAd nativeAd, ViewGroup adPlaceHolder, AdCloseCallback closeCallback) {
        // Made visible before filling, in case a previous ads-off pass hid it. removeAllViews then
        // replaces any earlier ad in the slot.
        adPlaceHolder.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.ads_nativ_admob, null);
        adPlaceHolder.removeAllViews();
        adPlaceHolder.addView(view);

        @SuppressLint("VisibleForTests")
        CardView cvNativeAd = view.findViewById(R.id.cv_native_ad);
        @SuppressLint("VisibleForTests")
        NativeAdView nativeAdView = view.findViewById(R.id.uadview);
        @SuppressLint("VisibleForTests")
        CardView cvAdText = nativeAdView.findViewById(R.id.cv_ad_text);
        @SuppressLint("VisibleForTests")
        TextView tvAdText = nativeAdView.findViewById(R.id.tv_ad_text);
        @SuppressLint("VisibleForTests")
        TextView adHeadline = nativeAdView.findViewById(R.id.ad_headline);
        @SuppressLint("VisibleForTests")
        TextView adBody = nativeAdView.findViewById(R.id.ad_body);
        @SuppressLint("VisibleForTests")
        RatingBar adStars = nativeAdView.findViewById(R.id.ad_stars);
        @SuppressLint("VisibleForTests")
        CardView cvAdCallToAction = nativeAdView.findViewById(R.id.cv_ad_call_to_action);
        @SuppressLint("VisibleForTests")
        TextView adCallToAction = nativeAdView.findViewById(R.id.ad_call_to_action);
        @SuppressLint("VisibleForTests")
        CardView cv_ad_call_to_action2 = nativeAdView.findViewById(R.id.cv_ad_call_to_action2);
        @SuppressLint("VisibleForTests")
        TextView ad_call_to_action2 = nativeAdView.findViewById(R.id.ad_call_to_action2);

        // Only this AdMob variant shows the second button, which closes the ad through the
        // caller's callback instead of opening it.
        cv_ad_call_to_action2.setVisibility(View.VISIBLE);

        cv_ad_call_to_action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the callback on every tap. This method does not remove the ad view, so the
                // callback owns what happens next.
                closeCallback.onAdClosed();
            }
        });

        // Bind native ad views
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        // Each asset view is registered with the NativeAdView so the SDK can attribute clicks on
        // it.
        nativeAdView.setHeadlineView(adHeadline);
        nativeAdView.setBodyView(adBody);
        nativeAdView.setCallToActionView(adCallToAction);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(adStars);
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media view is filled from the ad's media content rather than a drawable.
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // An ad without body text hides its view with GONE, so the layout collapses around it.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.GONE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        // INVISIBLE, not GONE, so a missing call-to-action keeps its space and the card does not
        // change height.
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            // When the config text flag is on, every ad's button shows the configured label
            // instead of the advertiser's own.
            if (adConfig.getGoogleNativeTextOnOff()) {
                ((TextView) nativeAdView.getCallToActionView()).setText(adConfig.getGoogleNativeText());
            } else {
                ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        // An ad without an icon hides the icon view with GONE.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // When a rating is present, the body is cut to one line so the stars have room.
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            adBody.setMaxLines(1);
        }
        // An ad without an advertiser name hides that view.
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, so the SDK binds the ad to the
        // complete view.
        nativeAdView.setNativeAd(nativeAd);
    }

    // ==================== POPULATE NATIVE AD ===========================
    @SuppressLint({"ClickableViewAccessibility", "InflateParams", "SetTextI18n"})
    public void populateAdmobNative(@NonNull NativeAd nativeAd, ViewGroup adPlaceHolder, boolean isHome) {
        // Same slot preparation as populateAdmobLarge, but this variant has no close button and
        // adds the background color rules.
        adPlaceHolder.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.ads_nativ_admob, null);
        adPlaceHolder.removeAllViews();
        adPlaceHolder.addView(view);

        @SuppressLint("VisibleForTests")
        CardView cvNativeAd = view.findViewById(R.id.cv_native_ad);
        @SuppressLint("VisibleForTests")
        NativeAdView nativeAdView = view.findViewById(R.id.uadview);
        @SuppressLint("VisibleForTests")
        CardView cvAdText = nativeAdView.findViewById(R.id.cv_ad_text);
        @SuppressLint("VisibleForTests")
        TextView tvAdText = nativeAdView.findViewById(R.id.tv_ad_text);
        @SuppressLint("VisibleForTests")
        TextView adHeadline = nativeAdView.findViewById(R.id.ad_headline);
        @SuppressLint("VisibleForTests")
        TextView adBody = nativeAdView.findViewById(R.id.ad_body);
        @SuppressLint("VisibleForTests")
        RatingBar adStars = nativeAdView.findViewById(R.id.ad_stars);
        @SuppressLint("VisibleForTests")
        CardView cvAdCallToAction = nativeAdView.findViewById(R.id.cv_ad_call_to_action);
        @SuppressLint("VisibleForTests")
        TextView adCallToAction = nativeAdView.findViewById(R.id.ad_call_to_action);

        // On home slots the color depends only on the home flag. Other slots also need a coin flip
        // and the shared count limit.
        if (isHome) {
            if (adConfig.getHomeNativeBackgroundColorOnOff()) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // the config value must be a valid color string.
                cvNativeAd.setCardBackgroundColor(Color.parseColor(adConfig.getNativeBackgroundColor()));
                adHeadline.setTextColor(activity.getResources().getColor(R.color.black));
                adBody.setTextColor(activity.getResources().getColor(R.color.black));
            }
        } else {
            if (adConfig.getAllPagesNativeBackgroundOnOff()) {
                Random random = new Random();
                // nextInt(2) returns 0 or 1, so about half of the calls go on to the count check.
                int number = random.nextInt(2);
                if (number == 1) {
                    nativeBackgroundCount++;
                    // With a limit of 2, the first two wins color their ad and the third win does
                    // not. The counter still rises on every win past the limit.
                    if (nativeBackgroundCount <= adConfig.getAllPagesNativeBackgroundCount()) {
                        cvNativeAd.setCardBackgroundColor(Color.parseColor(adConfig.getNativeBackgroundColor()));
                        adHeadline.setTextColor(activity.getResources().getColor(R.color.black));
                        adBody.setTextColor(activity.getResources().getColor(R.color.black));
                    }
                }
            }
        }

        // Bind native ad views
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(adHeadline);
        nativeAdView.setBodyView(adBody);
        nativeAdView.setCallToActionView(adCallToAction);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(adStars);
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media content goes to the MediaView registered just above; binding it before
        // registration would leave no view to fill.
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.GONE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        // As in the large variant, a missing call-to-action keeps its space (INVISIBLE) while
        // other missing assets collapse.
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            if (adConfig.getGoogleNativeTextOnOff()) {
                ((TextView) nativeAdView.getCallToActionView()).setText(adConfig.getGoogleNativeText());
            } else {
                ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            // A rating present cuts the body to one line, as in populateAdmobLarge.
            adBody.setMaxLines(1);
        }
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Must stay after all the setters above so the ad is bound to the filled view.
        nativeAdView.setNativeAd(nativeAd);
    }

    // ==================== BANNER AD ===========================
    @SuppressLint({"ClickableViewAccessibility", "InflateParams", "SetTextI18n"})
    public void populateAdmobBanner(NativeAd nativeAd, ViewGroup adPlaceHolder, boolean isHome) {
        adPlaceHolder.setVisibility(View.VISIBLE);
        // The banner layout is used with the same view ids, so the binding below matches the other
        // two populate methods.
        View view = LayoutInflater.from(activity).inflate(R.layout.ads_nativ_banner_admob, null);
        adPlaceHolder.removeAllViews();
        adPlaceHolder.addView(view);

        @SuppressLint("VisibleForTests")
        CardView cvNativeAd = view.findViewById(R.id.cv_native_ad);
        @SuppressLint("VisibleForTests")
        NativeAdView nativeAdView = view.findViewById(R.id.uadview);
        @SuppressLint("VisibleForTests")
        CardView cvAdText = nativeAdView.findViewById(R.id.cv_ad_text);
        @SuppressLint("VisibleForTests")
        TextView tvAdText = nativeAdView.findViewById(R.id.tv_ad_text);
        @SuppressLint("VisibleForTests")
        TextView adHeadline = nativeAdView.findViewById(R.id.ad_headline);
        @SuppressLint("VisibleForTests")
        TextView adBody = nativeAdView.findViewById(R.id.ad_body);
        @SuppressLint("VisibleForTests")
        RatingBar adStars = nativeAdView.findViewById(R.id.ad_stars);
        @SuppressLint("VisibleForTests")
        CardView cvAdCallToAction = nativeAdView.findViewById(R.id.cv_ad_call_to_action);
        @SuppressLint("VisibleForTests")
        TextView adCallToAction = nativeAdView.findViewById(R.id.ad_call_to_action);
        @SuppressLint("VisibleForTests")
        CardView cv_ad_call_to_action2 = nativeAdView.findViewById(R.id.cv_ad_call_to_action2);
        @SuppressLint("VisibleForTests")
        TextView ad_call_to_action2 = nativeAdView.findViewById(R.id.ad_call_to_action2);

        // Same home and non-home color rules as populateAdmobNative, sharing the static win
        // counter.
        if (isHome) {
            if (adConfig.getHomeNativeBackgroundColorOnOff()) {
                cvNativeAd.setCardBackgroundColor(Color.parseColor(adConfig.getNativeBackgroundColor()));
                adHeadline.setTextColor(activity.getResources().getColor(R.color.black));
                adBody.setTextColor(activity.getResources().getColor(R.color.black));
            }
        } else {
            if (adConfig.getAllPagesNativeBackgroundOnOff()) {
                Random random = new Random();
                int number = random.nextInt(2);
                if (number == 1) {
                    nativeBackgroundCount++;
                    if (nativeBackgroundCount <= adConfig.getAllPagesNativeBackgroundCount()) {
                        cvNativeAd.setCardBackgroundColor(Color.parseColor(adConfig.getNativeBackgroundColor()));
                        adHeadline.setTextColor(activity.getResources().getColor(R.color.black));
                        adBody.setTextColor(activity.getResources().getColor(R.color.black));
                    }
                }
            }
        }
        // Bind native ad views
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(adHeadline);
        nativeAdView.setBodyView(adBody);
        nativeAdView.setCallToActionView(adCallToAction);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(adStars);
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media content is set on the banner's MediaView, which must exist in the banner
        // layout.
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.GONE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            if (adConfig.getGoogleNativeTextOnOff()) {
                ((TextView) nativeAdView.getCallToActionView()).setText(adConfig.getGoogleNativeText());
            } else {
                ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // Unlike the other two variants, a rating here leaves the body's line count unchanged.
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Binds the ad to the banner view after every asset is set.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Preload large native ad for faster display
     */
    public final void preloadLargeNative() {
        // Skipped when no unit id is configured or while a preloaded ad is already held.
        if (!adConfig.getGoogleNativeAds().isEmpty() && !largeNativeLoading) {
            AdLoader adLoader = new AdLoader.Builder(activity, adConfig.getGoogleNativeAds())
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            // The new ad replaces whatever the field held; showLargeNative and
                            // showLargeNativeWithCallback read it.
                            preloadedLargeNativeAd = nativeAd;
                            largeNativeLoading = true;
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failed load clears the flag and starts a new request straight
                            // away. With a unit that keeps failing, requests keep following one
                            // another.
                            largeNativeLoading = false;
                            // Retry loading
                            preloadLargeNative();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    // ==================== LIST NATIVE AD ===========================

    /**
     * Load list native ads for rotation system
     */
    public void loadListNative() {
        // Returns without loading when the list flag is off or no native unit id is set. The list
        // then stays empty and callers show house layouts.
        if (!adConfig.getGoogleListNativeOnOff() || adConfig.getGoogleNativeAds().isEmpty()) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, adConfig.getGoogleNativeAds());
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // Each ad of a batch arrives through its own callback and is appended in arrival
                // order.
                listNativeAds.add(nativeAd);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Failure is ignored
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        // loadAds asks for up to five ads in one request. That matches the multiple-of-5 trigger
        // in showNativeAd.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Preload mini native ad for faster display
     */
    public final void preloadMiniNative() {
        // Same guard and retry rules as preloadLargeNative, applied to the mini slot and its flag.
        if (!adConfig.getGoogleNativeAds().isEmpty() && !miniNativeLoading) {
            AdLoader adLoader = new AdLoader.Builder(activity, adConfig.getGoogleNativeAds()).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    // Replaces any held mini ad and sets the flag, which blocks further preloads.
                    preloadedMiniNativeAd = nativeAd;
                    miniNativeLoading = true;
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Failure clears the flag so the retry below is not blocked by the guard.
                    miniNativeLoading = false;
                    // Retry loading
                    preloadMiniNative();
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Open the Qureka link in a Chrome custom tab
     * Falls back to a plain view intent
     */
    public void openQurekaLink(Context context) {
        // A plain VIEW intent with Custom Tabs extras. The session extra, even with a null binder,
        // asks a supporting browser to open the link as a custom tab.
        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        customTabsIntent.putExtras(extras);
        // Sets the tab's toolbar to the app's ad color.
        customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(context, R.color.ad_color));
        // An empty link opens nothing and shows a toast instead.
        if (!adConfig.getQurekaLink().equals("")) {
            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            Uri parse = Uri.parse(adConfig.getQurekaLink());
            try {
                // Pins the intent to one browser package. If that package cannot handle it,
                // startActivity throws and the catch below retries.
                customTabsIntent.setPackage("com.android.chrome");
                customTabsIntent.setData(parse);
                ContextCompat.startActivity(context, customTabsIntent, null);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback intent has no package and no tab extras, so any app that handles
                // the link can open it.
                context.startActivity(new Intent("android.intent.action.VIEW", parse));
            }
        } else {
            Toast.makeText(context, "Server Error!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void showQurekaNative(ViewGroup adPlaceHolder, AdCloseCallback closeCallback) {
        // Inflated against the placeholder without attaching, so the parent's layout params apply.
        // It is added only at the end, after every view is configured.
        View view = LayoutInflater.from(activity).inflate(R.layout.qureka_native, adPlaceHolder, false);
        RelativeLayout rl_ad = view.findViewById(R.id.rl_ad);
        LinearLayout ll_ad = view.findViewById(R.id.ll_ad);
        LottieAnimationView qureka_exit_lav = view.findViewById(R.id.lav_exit);
        @SuppressLint("VisibleForTests")
        CardView cvNativeAd = view.findViewById(R.id.cv_native_ad);
        @SuppressLint("VisibleForTests")
        CardView cvAdText = view.findViewById(R.id.cv_ad_text);
        @SuppressLint("VisibleForTests")
        TextView tvAdText = view.findViewById(R.id.tv_ad_text);
        @SuppressLint("VisibleForTests")
        TextView adHeadline = view.findViewById(R.id.ad_headline);
        @SuppressLint("VisibleForTests")
        TextView adBody = view.findViewById(R.id.ad_body);
        @SuppressLint("VisibleForTests")
        CardView cvAdCallToAction = view.findViewById(R.id.cv_ad_call_to_action);
        @SuppressLint("VisibleForTests")
        TextView adCallToAction = view.findViewById(R.id.ad_call_to_action);
        @SuppressLint("VisibleForTests")
        CardView cv_ad_call_to_action2 = view.findViewById(R.id.cv_ad_call_to_action2);
        @SuppressLint("VisibleForTests")
        TextView ad_call_to_action2 = view.findViewById(R.id.ad_call_to_action2);
        GifImageView gif_round = view.findViewById(R.id.gif_inter_round);
        ImageView qurekaAds = view.findViewById(R.id.qurekaAds);
        ImageView qurekaAds1 = view.findViewById(R.id.qurekaAds1);

        // Both flags are checked here because showLargeNativeWithCallback also sends its ads-off
        // case to this method.
        if (adConfig.getAdsOnOff() && adConfig.getQurekaLargeNativeOnOff()) {
            // Moves the shared index before use. From 0 the first call shows set 1, and the
            // sequence continues 2, 3, 4, 0, 1.
            if (drawableIndex == 4) {
                drawableIndex = 0;
            } else {
                drawableIndex++;
            }
            // With the ad showing, the exit animation is hidden and only the close button ends the
            // flow.
            qureka_exit_lav.setVisibility(View.GONE);
            cv_ad_call_to_action2.setVisibility(View.VISIBLE);
            cv_ad_call_to_action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the caller's callback; the house view stays in the placeholder until
                    // the caller changes it.
                    closeCallback.onAdClosed();
                }
            });
            // The round image and both large images use the same index, so they always come from
            // the same set.
            gif_round.setImageResource(roundDrawables[drawableIndex]);
            Glide.with(activity).load(activity.getResources().getDrawable(interDrawables[drawableIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds);
            Glide.with(activity).load(activity.getResources().getDrawable(interDrawables[drawableIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds1);

            // Both the call-to-action and the whole card open the configured link.
            cvAdCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQurekaLink(activity);
                }
            });
            cvNativeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQurekaLink(activity);
                }
            });
        } else {
            // With the ad off, only the exit animation and the close button stay, so the caller
            // can still finish its flow.
            qureka_exit_lav.setVisibility(View.VISIBLE);
            rl_ad.setVisibility(View.GONE);
            ll_ad.setVisibility(View.GONE);
            cv_ad_call_to_action2.setVisibility(View.VISIBLE);
            cvAdCallToAction.setVisibility(View.GONE);
            cv_ad_call_to_action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeCallback.onAdClosed();
                }
            });
        }
        // Replaces any earlier content, so calling this again for the same slot never stacks
        // views.
        adPlaceHolder.removeAllViews();
        adPlaceHolder.addView(view);
    }

    // ==================== HELPER METHODS ====================

    /**
     * Interface for callback when ad is closed
     */
    public interface AdCloseCallback {
        /**
         * Run once a flow is over: by closeAd, by the close buttons on native layouts, and
         * directly by showAppOpenAd when its dialog is off.
         */
        void onAdClosed();
    }

    /**
     * Close ad and run callback
     */
    public void closeAd() {
        // Dismisses the loading or countdown dialog of the current interstitial flow only if it is
        // still on screen.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // With no stored callback, nothing runs and canShowAd stays false.
        if (closeCallback != null) {
            closeCallback.onAdClosed();
            // Set after the callback has run, so a show call made from inside the callback is
            // still refused by the gate.
            canShowAd = true;
        }
    }

    public final void loadInterstitial() {
        // No unit id means no cache; the show methods then load on demand with the same empty id.
        if (!adConfig.getGoogleInterAds().isEmpty()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Skipped while an ad is cached, so at most one interstitial is held at a time.
            if (interstitialAd == null) {
                InterstitialAd.load(activity, adConfig.getGoogleInterAds(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load clears the cache and retries at once through this same
                        // method.
                        interstitialAd = null;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                        // The cached ad gets its full-screen callback here, through an
                        // InterstitialAdOwner wrapping this manager.
                        interstitialAd = interstitialAd1;
                        interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(new InterstitialAdOwner(AdManager.this)));
                    }
                });
            }
        }
    }

    public void showQurekaBanner(ViewGroup adPlaceHolder, boolean isHome) {
        // This house banner checks only the large house flag; showNativeAd calls it after its own
        // ads-on check.
        if (adConfig.getQurekaLargeNativeOnOff()) {
            // The next index is computed up front and used unless the index is at 4, which wraps
            // it to 0.
            int mine1 = 1 + drawableIndex;

            if (drawableIndex == 4) {
                drawableIndex = 0;
            } else {
                drawableIndex = mine1;
            }
            View gadview = null;
            // Inflated without attaching, as in showQurekaNative, so the parent's layout params
            // apply.
            gadview = LayoutInflater.from(activity).inflate(R.layout.qureka_native_banner, adPlaceHolder, false);
            @SuppressLint("VisibleForTests")
            CardView cvNativeAd = gadview.findViewById(R.id.cv_native_ad);
            @SuppressLint("VisibleForTests")
            CardView cvAdText = gadview.findViewById(R.id.cv_ad_text);
            @SuppressLint("VisibleForTests")
            TextView tvAdText = gadview.findViewById(R.id.tv_ad_text);
            @SuppressLint("VisibleForTests")
            TextView adHeadline = gadview.findViewById(R.id.ad_headline);
            @SuppressLint("VisibleForTests")
            TextView adBody = gadview.findViewById(R.id.ad_body);
            @SuppressLint("VisibleForTests")
            CardView cvAdCallToAction = gadview.findViewById(R.id.cv_ad_call_to_action);
            @SuppressLint("VisibleForTests")
            TextView adCallToAction = gadview.findViewById(R.id.ad_call_to_action);
            GifImageView gif_round = gadview.findViewById(R.id.gif_inter_round);

            ImageView qurekaAds = gadview.findViewById(R.id.qurekaAds);
            ImageView qurekaAds1 = gadview.findViewById(R.id.qurekaAds1);

            // Same home and non-home color rules as the AdMob layouts, sharing their static win
            // counter, so house and AdMob slots draw on one limit.
            if (isHome) {
                if (adConfig.getHomeNativeBackgroundColorOnOff()) {
                    cvNativeAd.setCardBackgroundColor(Color.parseColor(adConfig.getNativeBackgroundColor()));
                    adHeadline.setTextColor(activity.getResources().getColor(R.color.black));
                    adBody.setTextColor(activity.getResources().getColor(R.color.black));
                }
            } else {
                if (adConfig.getAllPagesNativeBackgroundOnOff()) {
                    Random random = new Random();
                    int number = random.nextInt(2);
                    if (number == 1) {
                        nativeBackgroundCount++;
                        if (nativeBackgroundCount <= adConfig.getAllPagesNativeBackgroundCount()) {
                            cvNativeAd.setCardBackgroundColor(Color.parseColor(adConfig.getNativeBackgroundColor()));
                            adHeadline.setTextColor(activity.getResources().getColor(R.color.black));
                            adBody.setTextColor(activity.getResources().getColor(R.color.black));
                        }
                    }
                }
            }

            // Both the call-to-action and the card open the configured link; this layout has no
            // close button.
            cvAdCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQurekaLink(activity);
                }
            });

            cvNativeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQurekaLink(activity);
                }
            });

            // The round image and both large images come from the same set index.
            gif_round.setImageResource(roundDrawables[drawableIndex]);
            Glide.with(activity).load(activity.getResources().getDrawable(interDrawables[drawableIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds);
            Glide.with(activity).load(activity.getResources().getDrawable(interDrawables[drawableIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds1);

            // The built view replaces anything already in the slot.
            adPlaceHolder.removeAllViews();
            adPlaceHolder.addView(gadview);
        } else {
            // With the flag off, the slot is cleared rather than left showing older content.
            adPlaceHolder.removeAllViews();
        }
    }

    public void showQurekaLargeNative(ViewGroup adPlaceHolder, boolean isHome) {
        // Same flow as showQurekaBanner but with the large house layout; it also shares
        // drawableIndex and the color counter.
        if (adConfig.getQurekaLargeNativeOnOff()) {
            int mine1 = 1 + drawableIndex;

            // Wraps from 4 to 0, otherwise advances by one, keeping the index inside both
            // five-entry arrays.
            if (drawableIndex == 4) {
                drawableIndex = 0;
            } else {
                drawableIndex = mine1;
            }
            View gadview = null;
            // Uses the same layout as showQurekaNative, but here the close button is left as the
            // layout defines it.
            gadview = LayoutInflater.from(activity).inflate(R.layout.qureka_native, adPlaceHolder, false);
            @SuppressLint("VisibleForTests")
            CardView cvNativeAd = gadview.findViewById(R.id.cv_native_ad);
            @SuppressLint("VisibleForTests")
            CardView cvAdText = gadview.findViewById(R.id.cv_ad_text);
            @SuppressLint("VisibleForTests")
            TextView tvAdText = gadview.findViewById(R.id.tv_ad_text);
            @SuppressLint("VisibleForTests")
            TextView adHeadline = gadview.findViewById(R.id.ad_headline);
            @SuppressLint("VisibleForTests")
            TextView adBody = gadview.findViewById(R.id.ad_body);
            @SuppressLint("VisibleForTests")
            CardView cvAdCallToAction = gadview.findViewById(R.id.cv_ad_call_to_action);
            @SuppressLint("VisibleForTests")
            TextView adCallToAction = gadview.findViewById(R.id.ad_call_to_action);
            @SuppressLint("VisibleForTests")
            CardView cv_ad_call_to_action2 = gadview.findViewById(R.id.cv_ad_call_to_action2);
            @SuppressLint("VisibleForTests")
            TextView ad_call_to_action2 = gadview.findViewById(R.id.ad_call_to_action2);
            GifImageView gif_round = gadview.findViewById(R.id.gif_inter_round);

            ImageView qurekaAds = gadview.findViewById(R.id.qurekaAds);
            ImageView qurekaAds1 = gadview.findViewById(R.id.qurekaAds1);

            // Home slots use the home color flag alone; other slots use the coin flip and the
            // shared count limit.
            if (isHome) {
                if (adConfig.getHomeNativeBackgroundColorOnOff()) {
                    cvNativeAd.setCardBackgroundColor(Color.parseColor(adConfig.getNativeBackgroundColor()));
                    adHeadline.setTextColor(activity.getResources().getColor(R.color.black));
                    adBody.setTextColor(activity.getResources().getColor(R.color.black));
                }
            } else {
                if (adConfig.getAllPagesNativeBackgroundOnOff()) {
                    Random random = new Random();
                    int number = random.nextInt(2);
                    if (number == 1) {
                        nativeBackgroundCount++;
                        if (nativeBackgroundCount <= adConfig.getAllPagesNativeBackgroundCount()) {
                            cvNativeAd.setCardBackgroundColor(Color.parseColor(adConfig.getNativeBackgroundColor()));
                            adHeadline.setTextColor(activity.getResources().getColor(R.color.black));
                            adBody.setTextColor(activity.getResources().getColor(R.color.black));
                        }
                    }
                }
            }

            // The call-to-action opens the link from the current activity.
            cvAdCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQurekaLink(activity);
                }
            });

            cvNativeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQurekaLink(activity);
                }
            });

            // The round image and both large images come from the same set index.
            gif_round.setImageResource(roundDrawables[drawableIndex]);
            Glide.with(activity).load(activity.getResources().getDrawable(interDrawables[drawableIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds);
            Glide.with(activity).load(activity.getResources().getDrawable(interDrawables[drawableIndex])).diskCacheStrategy(DiskCacheStrategy.ALL).into(qurekaAds1);

            // Replaces whatever the slot held before.
            adPlaceHolder.removeAllViews();
            adPlaceHolder.addView(gadview);
        } else {
            adPlaceHolder.removeAllViews();
        }
    }


    /**
     * Show AdMob interstitial with loading dialog
     */
    public void showInterstitialWithDialog() {
        // Shared by the exit and interval flows; the dialog doubles as the pre-ad countdown and
        // the loading screen.
        dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.ad_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (interstitialAd != null) {
            if (adConfig.getShowDialogBeforeAds()) {
                dialog.show();
                // Seconds from the config become milliseconds. Ticks come every 10 ms but do
                // nothing, so only the end matters.
                CountDownTimer countDownTimer = new CountDownTimer((long) (adConfig.getDialogTimeInSec() * 1000), 10) {
                    public void onTick(long millisUntilFinished) {
                    }

                    // The dialog is dismissed before the ad shows, so it is not left behind the
                    // full-screen ad.
                    public void onFinish() {
                        dialog.dismiss();
                        interstitialAd.show(activity);
                    }
                };
                countDownTimer.start();
            } else {
                interstitialAd.show(activity);
            }
        } else {
            // With no cached ad, the dialog stays up while a fresh ad loads.
            dialog.show();
            AdRequest adRequest1 = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adConfig.getGoogleInterAds(), adRequest1, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // On failure the cache is cleared, a background reload starts, and the house
                    // interstitial takes over. If that house dialog is off, closeAd still ends the
                    // flow and dismisses this dialog.
                    interstitialAd = null;
                    loadInterstitial();
                    showQurekaInterstitial();
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                    // The null and isShowing checks keep the dismiss from acting on a dialog that
                    // is already gone.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The fresh ad is shown but never stored in interstitialAd, so the cache stays
                    // as it was. Its own full-screen callback goes through a
                    // DirectInterstitialOwner.
                    interstitialAd1.show(activity);
                    interstitialAd1.setFullScreenContentCallback(new DirectInterstitialCallback(new DirectInterstitialOwner(AdManager.this)));
                }
            });
        }
    }

    /**
     * Show Qureka back press interstitial
     */
    public void showQurekaBackInterstitial() {
        // With the house back flag off, the flow ends at once through closeAd.
        if (adConfig.getQurekaBackInterOnOff()) {
            // Built with the current activity, the close-button flag from the config and the link
            // to open.
            InterstitialAdDialog qurekaBack = new InterstitialAdDialog(activity, adConfig.getQurekaInterCloseOnOff(), adConfig.getQurekaLink());
            qurekaBack.setCanceledOnTouchOutside(false);
            qurekaBack.setCancelable(false);
            // The dialog is not cancelable. Its listener is therefore how it closes, and both of
            // its events finish the flow the same way.
            qurekaBack.listener = new InterstitialAdDialog.InterstitialActionListener() {
                @Override
                public void onCloseClicked() {
                    // The house dialog is dismissed before closeAd runs the caller's callback and
                    // reopens the gate.
                    qurekaBack.dismiss();
                    closeAd();
                }

                @Override
                public void onKeyPressed() {
                    qurekaBack.dismiss();
                    closeAd();
                }
            };
            qurekaBack.show();
        } else {
            // closeAd keeps the gate rule: the callback runs and canShowAd returns to true.
            closeAd();
        }
    }

    /**
     * Show Qureka interstitial
     */
    public void showQurekaInterstitial() {
        // Checks the general house interstitial flag, not the back-press one. Both the interval
        // flow and a failed on-demand load end up here.
        if (adConfig.getQurekaInterOnOff()) {
            InterstitialAdDialog qurekaInter = new InterstitialAdDialog(activity, adConfig.getQurekaInterCloseOnOff(), adConfig.getQurekaLink());
            qurekaInter.setCanceledOnTouchOutside(false);
            qurekaInter.setCancelable(false);
            // Both listener events dismiss this dialog and then call closeAd, which also dismisses
            // any loading dialog still up.
            qurekaInter.listener = new InterstitialAdDialog.InterstitialActionListener() {
                @Override
                public void onCloseClicked() {
                    qurekaInter.dismiss();
                    closeAd();
                }

                @Override
                public void onKeyPressed() {
                    qurekaInter.dismiss();
                    closeAd();
                }
            };
            qurekaInter.show();
        } else {
            // The flag is off, so the flow ends at once and the caller's callback runs.
            closeAd();
        }
    }

    /**
     * Show Qureka app open dialog
     */
    public void showAppOpenAd(AdCloseCallback closeCallback) {
        // Does not use the canShowAd gate or closeCallback; the callback given here is handled on
        // its own.
        if (adConfig.getQurekaAppOpenOnOff()) {
            // Set before the dialog shows; this class never clears it.
            WallpaperApp.isShowingAd = true;
            AppOpenAdDialog qurekaAppOpenD = new AppOpenAdDialog(activity, R.style.FullWidth_Dialog, adConfig.getQurekaLink());
            qurekaAppOpenD.setCanceledOnTouchOutside(false);
            qurekaAppOpenD.setCancelable(false);
            // The holder keeps both the dialog and the caller's callback for the dialog's close
            // listener.
            qurekaAppOpenD.closeListener = new CloseActionHolder(qurekaAppOpenD, closeCallback);
            qurekaAppOpenD.show();
        } else {
            // A null callback is skipped, so callers may pass null when nothing needs to happen
            // after.
            if (closeCallback != null) {
                closeCallback.onAdClosed();
            }
        }
    }

    /**
     * The house app-open dialog's close listener: its close dismisses the dialog and runs the
     * callback.
     */
    public static class CloseActionHolder implements AppOpenAdDialog.DialogCloseListener {
        /**
         * Both values are fixed at construction, one holder per dialog shown.
         */
        public final AppOpenAdDialog dialog;
        public final AdCloseCallback callback;

        public CloseActionHolder(AppOpenAdDialog dialog, AdCloseCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }
    }

    /**
     * The AdManager whose cached interstitial a full-screen callback serves.
     */
    public static class InterstitialAdOwner {
        /**
         * Passed to InterstitialDismissCallback in loadInterstitial, for the cached ad only.
         */
        public final AdManager adManager;

        public InterstitialAdOwner(AdManager adManager) {
            this.adManager = adManager;
        }
    }

    /**
     * The AdManager whose directly loaded interstitial a full-screen callback serves.
     */
    public static class DirectInterstitialOwner {
        /**
         * Passed to DirectInterstitialCallback in showInterstitialWithDialog, for an ad loaded and
         * shown in the same flow.
         */
        public final AdManager adManager;

        public DirectInterstitialOwner(AdManager adManager) {
            this.adManager = adManager;
        }
    }
}
