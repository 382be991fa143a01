package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;

/**
 * Dismisses the VPN dialog and starts the VPN service.
 */
public class SplashVpnContinueListener implements View.OnClickListener {

    public final SplashScreenActivity activity;
    /**
     * The dialog is owned by the activity. This listener only dismisses it.
     */
    public final Dialog dialog;

    public SplashVpnContinueListener(SplashScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so it does not stay open while the VPN service starts.
        dialog.dismiss();
        // startVpnService is an instance call, so it runs on the activity this listener was built
        // with.
        activity.startVpnService();
    }
}
