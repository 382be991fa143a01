/*
 * Ends the intro early from the second screen. It saves 'IntroComplete' as true, skipping the
 * third screen, and then opens MainActivity when the stored policy switch is on, or
 * WallpaperListActivity when it is off.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MainActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.TwoIntroActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

/**
 * Saves intro complete flag, then navigates to MainActivity or
 * WallpaperListActivity based on the privacy policy setting.
 */
public final class TwoIntroFinishListener implements View.OnClickListener {

    public final TwoIntroActivity activity;

    public TwoIntroFinishListener(TwoIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WallpaperApp.preferences.edit().putBoolean("IntroComplete", true).apply();
        // The flag is written with apply before navigation, so it is already set in memory when
        // the next screen reads it.
        if (WallpaperApp.getInstance().getResponseData(activity).getPolicyOnOff()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            activity.startActivity(new Intent(activity, WallpaperListActivity.class));
        }
    }
}
