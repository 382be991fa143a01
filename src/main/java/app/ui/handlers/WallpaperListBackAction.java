/*
 * Ad-close callback that chains a second ad: when the first ad closes, it requests the exit
 * interstitial with a WallpaperListExitAction as its close callback.
 */
package app.ui.handlers;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;

/**
 * Shows the exit interstitial, then opens the exit screen.
 */
public final class WallpaperListBackAction implements AdManager.AdCloseCallback {

    public final WallpaperListActivity activity;

    public WallpaperListBackAction(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        AdManager.getInstance(activity)
                .showExitInterstitial(new WallpaperListExitAction(activity));
    }
}
