/*
 * Click handler that routes every click on its view to MoreAppActivity.onBackPressed, so the view
 * behaves like the system back key.
 */
package app.ui.handlers;

import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MoreAppActivity;

/**
 * Calls onBackPressed() of MoreAppActivity.
 */
public final class MoreAppBackListener implements View.OnClickListener {

    public final MoreAppActivity activity;

    public MoreAppBackListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
