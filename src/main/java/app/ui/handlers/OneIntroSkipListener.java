/*
 * Click handler that ends the intro. It stores IntroComplete as true in WallpaperApp's
 * preferences, then reads the app's ResponseData. It opens MainActivity when getPolicyOnOff() is
 * true and WallpaperListActivity otherwise; the intro activity is not finished here.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MainActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.OneIntroActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

/**
 * Marks the intro as complete and opens the next screen.
 */
public final class OneIntroSkipListener implements View.OnClickListener {

    public final OneIntroActivity activity;

    public OneIntroSkipListener(OneIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // the next screen already sees the flag.
        WallpaperApp.preferences.edit().putBoolean("IntroComplete", true).apply();
        ResponseData responseData = WallpaperApp.getInstance().getResponseData(activity);
        if (responseData.getPolicyOnOff()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            activity.startActivity(new Intent(activity, WallpaperListActivity.class));
        }
    }
}
