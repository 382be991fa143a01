/*
 * Skip button of the VPN dialog. It dismisses that dialog and goes straight to the splash ad with
 * the same ResponseData, which is also the path AdConfigCallback takes when the VPN switch is off.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;

/**
 * Dismisses the dialog and continues to the splash ad.
 */
public class SplashVpnSkipListener implements View.OnClickListener {

    public final SplashScreenActivity activity;
    public final Dialog dialog;
    public final ResponseData data;

    public SplashVpnSkipListener(SplashScreenActivity activity, Dialog dialog, ResponseData data) {
        this.activity = activity;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SplashScreenActivity.showSplashAd(activity, data);
    }
}
