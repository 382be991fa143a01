/*
 * Handles one interstitial load. On success it closes AdManager's dialog if it is showing, shows
 * the ad at once over AdManager.activity and attaches InterstitialShowCallback. On failure it
 * clears the slot, starts another load and shows the fallback from showQurekaBackInterstitial.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager adManager;

    public InterstitialLoadCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        this.adManager.interstitialAd = null;
        this.adManager.loadInterstitial();
        this.adManager.showQurekaBackInterstitial();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        if (adManager.dialog != null && adManager.dialog.isShowing()) {
            adManager.dialog.dismiss();
        }

        // The loaded ad is shown directly from this parameter and is not stored in
        // adManager.interstitialAd.
        interstitialAd.show(AdManager.activity);

        interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
    }
}
