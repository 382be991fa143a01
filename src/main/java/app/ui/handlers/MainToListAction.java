/*
 * Ad-close callback created by MainContinueListener. When the interval interstitial closes, it
 * starts WallpaperListActivity with an explicit intent, and MainActivity is not finished here.
 */
package app.ui.handlers;

import android.content.Intent;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MainActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;

/**
 * Opens WallpaperListActivity from MainActivity.
 */
public final class MainToListAction implements AdManager.AdCloseCallback {

    public final MainActivity activity;

    public MainToListAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.startActivity(new Intent(activity, WallpaperListActivity.class));
    }
}
