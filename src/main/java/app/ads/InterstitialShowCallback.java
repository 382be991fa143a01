package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback for an ad shown straight from InterstitialLoadCallback. It works on that
 * callback's AdManager.
 */
public class InterstitialShowCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loadCallback;

    public InterstitialShowCallback(InterstitialLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        loadCallback.adManager.closeAd();
        // The slot is cleared before the next interstitial is requested. A show failure only
        // clears it.
        loadCallback.adManager.interstitialAd = null;
        loadCallback.adManager.loadInterstitial();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        loadCallback.adManager.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
    }
}
