/*
 * Ad-close callback that chains a second ad: when the first ad closes, it requests the exit
 * interstitial with an ExitAction as its own close callback.
 */
package app.ui.handlers;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MainActivity;

/**
 * Shows the exit interstitial before running ExitAction.
 */
public final class MainExitConfirmAction implements AdManager.AdCloseCallback {

    public final MainActivity activity;

    public MainExitConfirmAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        AdManager.getInstance(activity)
                .showExitInterstitial(new ExitAction(activity));
    }
}
