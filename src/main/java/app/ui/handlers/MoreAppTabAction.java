/*
 * Ad-close callback for the more-apps tab of WallpaperListActivity. It tints the ads icon white
 * with SRC_IN and starts MoreAppActivity for a result.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.PorterDuff;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MoreAppActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

/**
 * Tints the ads icon and opens MoreAppActivity.
 */
public final class MoreAppTabAction implements AdManager.AdCloseCallback {

    public final WallpaperListActivity activity;

    public MoreAppTabAction(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.iconAds.setColorFilter(
                activity.getResources().getColor(R.color.colorWhite),
                PorterDuff.Mode.SRC_IN);
        Intent intent = new Intent(activity, MoreAppActivity.class);
        // SettingsTabAction uses the same request code 1001, so the result code alone does not
        // tell the two screens apart.
        activity.startActivityForResult(intent, 1001);
    }
}
