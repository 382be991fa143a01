/*
 * Ad-close callback that switches WallpaperListActivity to its 4K tab. It tints the 4K icon white
 * with SRC_IN, sets the header from a string resource and creates a new FourKFragment on every
 * call. The fragment is stored in currentFragment as well as shown, so later code in the activity
 * can reach it.
 */
package app.ui.handlers;

import android.graphics.PorterDuff;

import app.ads.AdManager;
import app.fragment.FourKFragment;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

/**
 * Shows the 4K wallpaper list in WallpaperListActivity.
 */
public final class FourKTabAction implements AdManager.AdCloseCallback {

    public final WallpaperListActivity activity;

    public FourKTabAction(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.icon4k.setColorFilter(
                activity.getResources().getColor(R.color.colorWhite),
                PorterDuff.Mode.SRC_IN);
        activity.headerText.setText(activity.getResources().getString(R.string._4k_wallpaper));
        FourKFragment fragment = new FourKFragment();
        activity.currentFragment = fragment;
        activity.showFragment(fragment);
    }
}
