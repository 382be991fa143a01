/*
 * Runnable that requests garbage collection and then closes OneIntroActivity and its task with
 * finishAffinity. If that throws, the catch calls finishAffinity once more before printing the
 * stack trace.
 */
package app.ui.handlers;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.OneIntroActivity;

/**
 * Runs garbage collection and finishes the activity together with its task.
 */
public final class OneIntroExitTask implements Runnable {

    public final OneIntroActivity activity;

    public OneIntroExitTask(OneIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            System.gc();
            activity.finishAffinity();
        } catch (Exception e) {
            activity.finishAffinity();
            e.printStackTrace();
        }
    }
}
