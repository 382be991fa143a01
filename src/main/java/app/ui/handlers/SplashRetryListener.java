package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;

/**
 * SRP: Dismisses the error dialog and retries the VPN connection.
 */
public class SplashRetryListener implements View.OnClickListener {

    public final SplashScreenActivity activity;
    public final Dialog dialog;

    public SplashRetryListener(SplashScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so it does not stay open while the VPN service starts
        // again.
        dialog.dismiss();
        activity.startVpnService();
    }
}
