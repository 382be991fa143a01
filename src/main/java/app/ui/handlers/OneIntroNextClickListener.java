/*
 * Starts the second intro screen from the first, using the application context; the first screen
 * is not finished here, so it stays open under the second.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.OneIntroActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.TwoIntroActivity;

/**
 * Navigates from the first intro screen to the second one.
 */
public final class OneIntroNextClickListener implements View.OnClickListener {

    public final OneIntroActivity activity;

    public OneIntroNextClickListener(OneIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), TwoIntroActivity.class));
    }
}
