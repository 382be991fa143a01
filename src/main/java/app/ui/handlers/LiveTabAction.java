/*
 * Runs when the ad closes. It sets the header to the live wallpaper string, creates a new
 * LiveFragment, records it as the current fragment and shows it.
 */
package app.ui.handlers;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

import app.ads.AdManager;
import app.fragment.LiveFragment;

/**
 * Shows the live wallpaper fragment after the ad closes.
 */
public final class LiveTabAction implements AdManager.AdCloseCallback {

    public final WallpaperListActivity activity;

    public LiveTabAction(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.headerText.setText(activity.getResources().getString(R.string.live_wallpaper));
        LiveFragment liveFragment = new LiveFragment();
        // currentFragment is assigned before showFragment runs, so it already points at the new
        // fragment.
        activity.currentFragment = liveFragment;
        activity.showFragment(liveFragment);
    }
}
