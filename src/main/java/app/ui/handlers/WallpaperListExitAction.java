/*
 * Last step of the exit chain started by WallpaperListBackAction. After the exit interstitial
 * closes, it sets WallpaperListActivity's exit layout to GONE and starts ExitActivity, without
 * finishing the list activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.ExitActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;

public final class WallpaperListExitAction implements AdManager.AdCloseCallback {

    public final WallpaperListActivity activity;

    public WallpaperListExitAction(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.exitLayout.setVisibility(View.GONE);
        Intent intent = new Intent(activity, ExitActivity.class);
        activity.startActivity(intent);
    }
}
