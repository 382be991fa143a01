/*
 * Ad-close callback for the settings tab of WallpaperListActivity. It tints the settings icon
 * white with SRC_IN and starts SettingActivity for a result.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.PorterDuff;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SettingActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

/**
 * Tints the settings icon and opens SettingActivity.
 */
public final class SettingsTabAction implements AdManager.AdCloseCallback {

    public final WallpaperListActivity activity;

    public SettingsTabAction(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.iconSetting.setColorFilter(
                activity.getResources().getColor(R.color.colorWhite),
                PorterDuff.Mode.SRC_IN);
        Intent intent = new Intent(activity, SettingActivity.class);
        // MoreAppTabAction passes the same request code 1001, so onActivityResult sees one code
        // for both screens.
        activity.startActivityForResult(intent, 1001);
    }
}
