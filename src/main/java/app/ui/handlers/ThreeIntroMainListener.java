/*
 * Second handler on the third intro screen with the same effect. It stores 'IntroComplete' as
 * true, then picks MainActivity or WallpaperListActivity from the policy switch of the
 * ResponseData held by WallpaperApp.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MainActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.ThreeIntroActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

/**
 * Saves intro complete flag, then navigates to MainActivity or
 * WallpaperListActivity based on the privacy policy setting.
 */
public final class ThreeIntroMainListener implements View.OnClickListener {

    public final ThreeIntroActivity activity;

    public ThreeIntroMainListener(ThreeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WallpaperApp.preferences.edit().putBoolean("IntroComplete", true).apply();
        // The intro screen is not finished here; the new activity is only started on top of it.
        if (WallpaperApp.getInstance().getResponseData(activity).getPolicyOnOff()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            activity.startActivity(new Intent(activity, WallpaperListActivity.class));
        }
    }
}
