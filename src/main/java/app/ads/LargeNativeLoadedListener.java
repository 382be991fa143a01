/*
 * Receives a loaded large native ad and renders it into container through populateAdmobNative,
 * passing isHome through. It then clears largeNativeLoading and calls preloadLargeNative, so
 * another large native is requested after each one is shown.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

public class LargeNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final ViewGroup container;
    public final boolean isHome;

    public LargeNativeLoadedListener(AdManager adManager, ViewGroup container, boolean isHome) {
        this.adManager = adManager;
        this.container = container;
        this.isHome = isHome;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        this.adManager.populateAdmobNative(nativeAd, this.container, this.isHome);
        this.adManager.largeNativeLoading = false;
        this.adManager.preloadLargeNative();
    }
}
