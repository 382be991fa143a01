/*
 * Drives an app-open ad through AppOpenManager after a load attempt. Once the ad is ready, it asks
 * appOpenManager.showAdIfAvailable to show it, and calls completion.onAdClosed when that reports
 * ready. Either error path hands control back to AdManager.showAppOpenAd with the same completion.
 */
package app.ads;

import jaltarex.fluidlivewallpaper.livevideowallpaper.AdClass.AppOpenManager;

public class AppOpenLoadListener implements AppOpenManager.AdCallback {
    public final AdManager adManager;
    public final AdManager.AdCloseCallback completion;

    public AppOpenLoadListener(AdManager adManager, AdManager.AdCloseCallback completion) {
        this.adManager = adManager;
        this.completion = completion;
    }

    @Override
    public void onError(String str) {
        this.adManager.showAppOpenAd(this.completion);
    }

    @Override
    public void onAdReady() {
        this.adManager.appOpenManager.showAdIfAvailable(new AppOpenManager.AdCallback() {
            @Override
            public void onError(String str) {
                adManager.showAppOpenAd(completion);
            }

            @Override
            public void onAdReady() {
                completion.onAdClosed();
            }
        });
    }
}
