/*
 * Runs as the callback after an ad closes. It sets MainActivity's exit layout to GONE before
 * starting ExitActivity, so the layout stays hidden if the user returns to MainActivity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.ExitActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MainActivity;

/**
 * Hides the exit layout of MainActivity and opens ExitActivity.
 */
public final class ExitAction implements AdManager.AdCloseCallback {

    public final MainActivity activity;

    public ExitAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.exitLayout.setVisibility(View.GONE);
        Intent intent = new Intent(activity, ExitActivity.class);
        activity.startActivity(intent);
    }
}
