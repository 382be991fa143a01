package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback reached through InterstitialAdOwner. It clears and refills the interstitial
 * slot on AdManager.
 */
public class InterstitialDismissCallback extends FullScreenContentCallback {
    public final AdManager.InterstitialAdOwner owner;

    public InterstitialDismissCallback(AdManager.InterstitialAdOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        this.owner.adManager.closeAd();
        // The spent ad is cleared before the next interstitial is requested. A show failure clears
        // it without requesting another.
        this.owner.adManager.interstitialAd = null;
        this.owner.adManager.loadInterstitial();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        this.owner.adManager.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
    }
}
