/*
 * Click handler for a splash dialog. It dismisses the dialog and then calls showSplashAd with the
 * ResponseData captured at construction, instead of reading it again from WallpaperApp.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;

/**
 * Dismisses the dialog and continues with the given response data.
 */
public class SplashUpdateSkipListener implements View.OnClickListener {

    public final SplashScreenActivity activity;
    public final Dialog dialog;
    public final ResponseData adData;

    public SplashUpdateSkipListener(SplashScreenActivity activity, Dialog dialog, ResponseData adData) {
        this.activity = activity;
        this.dialog = dialog;
        this.adData = adData;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SplashScreenActivity.showSplashAd(activity, adData);
    }
}
