/*
 * Click handler that asks the AdManager singleton for an interval interstitial and hands it a
 * MainToListAction, which starts the wallpaper list when the ad closes.
 */
package app.ui.handlers;

import android.view.View;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MainActivity;

/**
 * Shows an interval interstitial, then opens the wallpaper list.
 */
public final class MainContinueListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainContinueListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdManager.getInstance(activity)
                .showIntervalInterstitial(new MainToListAction(activity));
    }
}
