/*
 * Confirm listener on the preview screen. It closes the confirmation dialog first, then asks the
 * shared AdManager to show an interval interstitial and hands it a PreviewApplyAction, which
 * applies the wallpaper once the ad is closed.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;

import app.ads.AdManager;

/**
 * Dismisses the confirmation dialog and triggers the ad-gated apply action.
 */
public final class PreviewConfirmListener implements View.OnClickListener {

    public final PreviewActivity activity;
    public final Dialog dialog;

    public PreviewConfirmListener(PreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        AdManager.getInstance(activity).showIntervalInterstitial(new PreviewApplyAction(activity));
    }
}
