/*
 * Receives a loaded mini native ad and renders it into container as a banner through
 * populateAdmobBanner, passing isHome through. It then clears miniNativeLoading and calls
 * preloadMiniNative, so the next mini native is requested.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeBannerListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final ViewGroup container;
    public final boolean isHome;

    public NativeBannerListener(AdManager adManager, ViewGroup container, boolean isHome) {
        this.adManager = adManager;
        this.container = container;
        this.isHome = isHome;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        this.adManager.populateAdmobBanner(nativeAd, this.container, this.isHome);
        this.adManager.miniNativeLoading = false;
        this.adManager.preloadMiniNative();
    }
}
