package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback reached through AppOpenAdOwner. It only changes the interstitial slot on
 * AdManager, not an app-open slot.
 */
public class AppOpenCallback extends FullScreenContentCallback {
    public final AdManager.AppOpenAdOwner appOpenOwner;

    public AppOpenCallback(AdManager.AppOpenAdOwner owner) {
        this.appOpenOwner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        this.appOpenOwner.adManager.closeAd();
        // The spent ad is cleared before the next interstitial is requested. A show failure clears
        // it without requesting another.
        this.appOpenOwner.adManager.interstitialAd = null;
        this.appOpenOwner.adManager.loadInterstitial();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        AdManager adManager = this.appOpenOwner.adManager;
        adError.getMessage();
        adManager.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
    }
}
