/*
 * Counts down for AdManager and does nothing on ticks. When time runs out, it dismisses the
 * owner's dialog and shows its loaded interstitialAd over AdManager.activity.
 */
package app.ads;

import android.os.CountDownTimer;

public class DialogCountdownTimer extends CountDownTimer {
    public final AdManager dialogOwner;

    public DialogCountdownTimer(AdManager owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.dialogOwner = owner;
    }

    @Override
    public void onFinish() {
        // Both dialog and interstitialAd on the owner must be non-null by the time the timer
        // finishes.
        this.dialogOwner.dialog.dismiss();
        this.dialogOwner.interstitialAd.show(AdManager.activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
