/*
 * Finishes the intro from the third screen. It saves 'IntroComplete' as true, so SplashRouteAction
 * skips the intro next time. It then opens MainActivity when the stored ResponseData has the
 * policy switch on, and WallpaperListActivity otherwise.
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
 *      WallpaperListActivity based on the privacy policy setting.
 */
public final class ThreeIntroFinishListener implements View.OnClickListener {

    public final ThreeIntroActivity activity;

    public ThreeIntroFinishListener(ThreeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WallpaperApp.preferences.edit().putBoolean("IntroComplete", true).apply();
        // Unlike SplashRouteAction, only the policy switch decides here; the 'PrivacyShow'
        // preference is not read.
        if (WallpaperApp.getInstance().getResponseData(activity).getPolicyOnOff()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            activity.startActivity(new Intent(activity, WallpaperListActivity.class));
        }
    }
}
