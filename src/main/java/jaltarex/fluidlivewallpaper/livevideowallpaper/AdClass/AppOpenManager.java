/*
 * Manages one app-open ad: it loads the ad, keeps it with the time it arrived, and shows it when
 * the app comes to the foreground. The constructor that takes the app registers for activity
 * callbacks and process lifecycle events, so start and resume events track the current activity
 * and process start calls showAdIfAvailable. The constructor that takes an activity registers
 * nothing, so its caller must call loadAd and showAdIfAvailable. The static WallpaperApp flags
 * isShowingAd and showSplash decide, across the app, when showing is allowed.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.AdClass;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdManager;

import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final String adUnitId;
    /**
     * Stays null until a load succeeds, and is set back to null when a shown ad is dismissed or
     * fails to show.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public WallpaperApp app;
    /**
     * The activity an ad is shown on; lifecycle callbacks replace it and destroy clears it.
     */
    public Activity activity;
    /**
     * Epoch milliseconds at which appOpenAd arrived; isAdAvailable measures the ad's age from
     * this.
     */
    public long loadTime = 0;
    /**
     * Unboxed in showAdIfAvailable, so it must not be null.
     */
    public final Boolean enabled;

    public AppOpenManager(WallpaperApp app, String adId, Boolean enabled) {
        this.app = app;
        this.adUnitId = adId;
        this.enabled = enabled;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Registers no lifecycle hooks and leaves app null, so loads go only through the given
     * activity.
     */
    public AppOpenManager(Activity activity, String adId, Boolean enabled) {
        this.activity = activity;
        this.adUnitId = adId;
        this.enabled = enabled;
    }

    /**
     * Returns at once, without calling the callback, when an unexpired ad is already held;
     * otherwise it starts an asynchronous load whose result reaches the callback.
     */
    public void loadAd(final AdCallback callback) {
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Stamped when the ad arrives, not when it was requested.
                        loadTime = (new Date()).getTime();
                        if (callback != null) {
                            callback.onAdReady();
                        }
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (callback != null) {
                            callback.onError(loadAdError.getMessage());
                        }
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // The request goes through the activity if one is set and through the app if one is set.
        if (this.activity != null) {
            AppOpenAd.load(
                    this.activity, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
        if (this.app != null) {
            AppOpenAd.load(
                    this.app, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    /**
     * An ad stamped at time t stays available until the clock reaches t + 14400000; while
     * appOpenAd is null, the result is false whatever loadTime holds.
     */
    public boolean isAdAvailable() {
        // A loaded ad is only used within four hours of loading.
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }

    public void showAdIfAvailable(final AdCallback callback) {

        // All three must hold: the manager is enabled, no other ad is on screen, and a fresh ad is
        // held.
        if (enabled && !WallpaperApp.isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared before loadAd because loadAd returns early while an ad is
                            // available; without this line no new ad would be requested.
                            appOpenAd = null;
                            // Reset so the next foreground start can show an ad again.
                            WallpaperApp.isShowingAd = false;
                            loadAd(null);
                            if (callback != null) {
                                callback.onAdReady();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad that failed is dropped and a fresh one requested, as after a
                            // dismissal.
                            appOpenAd = null;
                            loadAd(null);
                            if (callback != null) {
                                callback.onError(adError.getMessage());
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set while the ad is on screen, so onStart and AdManager do not stack
                            // a second ad on top.
                            WallpaperApp.isShowingAd = true;
                        }
                    };
            // Shown on the most recently tracked activity.
            appOpenAd.show(activity, fullScreenContentCallback);

        } else {
            // Loads for next time, then falls back to AdManager unless the splash is showing or
            // another ad is.
            loadAd(null);
            if (enabled && !WallpaperApp.showSplash && !WallpaperApp.isShowingAd) {
                AdManager.getInstance(activity).showAppOpenAd(null);
            }
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracking on both start and resume keeps the reference on the activity in front.
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the tracked one.
        this.activity = null;
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground, not on
     * every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable(null);
    }

    /**
     * onAdReady fires after a successful load and after a dismissal; onError receives the message
     * from a failed load or a failed show.
     */
    public interface AdCallback {
        void onAdReady();

        void onError(String message);
    }


}
