/*
 * Starts ThreeIntroActivity from the second intro screen, using the application context; the
 * second screen is not finished here, so it stays beneath the third.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.ThreeIntroActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.TwoIntroActivity;

/**
 * Navigates to the third intro screen.
 */
public final class TwoIntroNextListener implements View.OnClickListener {

    public final TwoIntroActivity activity;

    public TwoIntroNextListener(TwoIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), ThreeIntroActivity.class));
    }
}
