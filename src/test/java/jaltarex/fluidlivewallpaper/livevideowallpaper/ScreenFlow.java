/*
 * Drives activities as the system would. launch builds the launcher activity, and followNext waits
 * for the intents the current screen starts, then builds the last one and moves the previous
 * screen to the background. The controller in current is the state they share, so launch must run
 * before followNext. waitUntil advances the main looper in 20 ms steps with real sleeps in
 * between, so answers arriving on other threads can be picked up. texts and picture report what a
 * screen shows.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app's screens as the system would: each screen the app opens is started in turn. */
public final class ScreenFlow {
    /**
     * Controller of the screen in front; null until launch.
     */
    public ActivityController<? extends Activity> current;

    /** Starts the app from its launcher entry. */
    public ScreenFlow launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    /**
     * Runs the main looper, its clock keeping pace with the servers' answers, until the condition
     * holds or 10 s pass.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time. Each round advances the looper 20 ms and sleeps 20
        // ms, so the two clocks move together, for at most about 500 rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The method declares no checked exceptions, so an interrupt is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Starts the screen the app asked for last, moving the current one to the background. */
    public Activity followNext() {
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        if (!waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)) {
            throw new AssertionError("no screen was opened from " + current.get());
        }
        Intent intent;
        // Drains the queue so that only the last intent is used: if the screen started A and then
        // B, B is built and A is dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            next[0] = intent;
        }
        return start(next[0]).current.get();
    }

    @SuppressWarnings("unchecked")
    private ScreenFlow start(Intent intent) {
        // The new screen is set up (created, started, resumed) before the old one is paused and
        // stopped. Only a screen that called finish is destroyed; any other stays stopped.
        ActivityController<? extends Activity> previous = current;
        try {
            // Needs an explicit intent, because the activity class comes from the intent's
            // component name.
            current = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null) {
            previous.pause().stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        // Runs the work the new screen posted during startup before control returns to the caller.
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** The texts the screen and its dialog show. */
    public static List<String> texts(Activity activity) {
        // Texts come in depth-first order, the screen first and then its dialog.
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the most recent dialog is read, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; buttons count too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void picture(Activity activity, File file) throws IOException {
        // Measured and laid out at display size, so the picture covers the full screen even when
        // the tree has no layout yet.
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
