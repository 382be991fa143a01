/*
 * Handles a large native load failure by clearing largeNativeLoading and requesting a new preload.
 * It then fills container through showQurekaLargeNative instead, passing isHome through so the
 * fallback matches the original placement.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeFallbackListener extends AdListener {
    public final AdManager adManager;
    public final ViewGroup container;
    public final boolean isHome;

    public NativeFallbackListener(AdManager adManager, ViewGroup container, boolean isHome) {
        this.adManager = adManager;
        this.container = container;
        this.isHome = isHome;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.adManager.largeNativeLoading = false;
        this.adManager.preloadLargeNative();
        this.adManager.showQurekaLargeNative(this.container, this.isHome);
    }
}
