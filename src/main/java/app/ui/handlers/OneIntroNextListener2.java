package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.OneIntroActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.TwoIntroActivity;

/**
 * SRP: Navigates from the first intro screen to the second one.
 */
public final class OneIntroNextListener2 implements View.OnClickListener {

    public final OneIntroActivity activity;

    public OneIntroNextListener2(OneIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The application context only names the target. The first intro screen is not finished,
        // so back returns to it.
        activity.startActivity(new Intent(activity.getApplicationContext(), TwoIntroActivity.class));
    }
}
