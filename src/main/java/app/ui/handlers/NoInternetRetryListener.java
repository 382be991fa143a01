/*
 * Retry handler for a splash-screen dialog. It dismisses the dialog and then calls the static
 * SplashScreenActivity.requestAppData with the activity, so the request is made again.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;

/**
 * Dismisses the dialog and requests the app data.
 */
public class NoInternetRetryListener implements View.OnClickListener {

    public final SplashScreenActivity activity;
    public final Dialog dialog;

    public NoInternetRetryListener(SplashScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SplashScreenActivity.requestAppData(activity);
    }
}
