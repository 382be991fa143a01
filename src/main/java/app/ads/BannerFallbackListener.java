/*
 * Handles a banner load failure by clearing AdManager's miniNativeLoading flag and requesting a
 * fresh mini native preload. It then fills container through showQurekaBanner instead, passing
 * isHome through unchanged.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerFallbackListener extends AdListener {
    public final AdManager adManager;
    public final ViewGroup container;
    public final boolean isHome;

    public BannerFallbackListener(AdManager adManager, ViewGroup container, boolean isHome) {
        this.adManager = adManager;
        this.container = container;
        this.isHome = isHome;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.adManager.miniNativeLoading = false;
        this.adManager.preloadMiniNative();
        this.adManager.showQurekaBanner(this.container, this.isHome);
    }
}
