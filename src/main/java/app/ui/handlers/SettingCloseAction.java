package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SettingActivity;

import app.ads.AdManager;

/**
 * Sets an OK result and finishes the Setting activity after the ad closes.
 */
public final class SettingCloseAction implements AdManager.AdCloseCallback {

    public final SettingActivity activity;

    public SettingCloseAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // The result is set before finishing so the caller receives it; the empty intent carries
        // no extras.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
