package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeBannerLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final ViewGroup container;
    public final boolean flag;

    public NativeBannerLoadedListener(AdManager adManager, ViewGroup container, boolean z) {
        this.adManager = adManager;
        this.container = container;
        this.flag = z;
    }

    /**
     * The loaded ad fills the container first. Then the loading flag is cleared and the next large
     * native preload starts.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        this.adManager.populateAdmobNative(nativeAd, this.container, this.flag);
        this.adManager.largeNativeLoading = false;
        this.adManager.preloadLargeNative();
    }
}
