/*
 * Chooses the screen that follows the splash ad from the stored 'IntroComplete' flag and the
 * ResponseData policy switch, and starts it. The splash activity is finished in every case.
 */
package app.ui.handlers;

import android.content.Intent;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MainActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.OneIntroActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import app.ads.AdManager;

/**
 * Routes the user to the next screen after the splash ad closes.
 */
public class SplashRouteAction implements AdManager.AdCloseCallback {

    public final SplashScreenActivity activity;
    public final ResponseData data;

    public SplashRouteAction(SplashScreenActivity activity, ResponseData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onAdClosed() {
        // Until the intro is complete the intro flow always starts, whatever the policy switch
        // says.
        if (WallpaperApp.preferences.getBoolean("IntroComplete", false)) {
            // 'PrivacyShow' defaults to true, so with the policy switch on MainActivity opens
            // until that preference is set to false.
            if (data.getPolicyOnOff() && WallpaperApp.preferences.getBoolean("PrivacyShow", true)) {
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else {
                activity.startActivity(new Intent(activity, WallpaperListActivity.class));
            }
        } else {
            activity.startActivity(new Intent(activity, OneIntroActivity.class));
        }
        activity.finish();
    }
}
