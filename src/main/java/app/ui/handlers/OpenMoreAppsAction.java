/*
 * Runs once the interstitial on the setting screen closes and starts MoreAppActivity; the setting
 * activity is not finished here.
 */
package app.ui.handlers;

import android.content.Intent;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MoreAppActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SettingActivity;

import app.ads.AdManager;

/**
 * Opens the MoreApps screen after the ad closes.
 */
public final class OpenMoreAppsAction implements AdManager.AdCloseCallback {

    public final SettingActivity activity;

    public OpenMoreAppsAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.startActivity(new Intent(activity, MoreAppActivity.class));
    }
}
