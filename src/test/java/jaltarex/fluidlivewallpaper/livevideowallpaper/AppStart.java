package jaltarex.fluidlivewallpaper.livevideowallpaper;

import android.app.Activity;
import android.widget.ImageView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import appserver.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: runs the app in its host, Robolectric, from a fresh install against the
 * stub servers, following each screen it opens and pressing what a new user presses first, until
 * the wallpaper list shows its first category. Prints each screen and its texts, and saves a
 * picture of each under target/screens. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Numbers the screens in the order they were reached, so the pictures sort that way, e.g.
     * "2-<screen class>.png".
     */
    private int screens;

    private void show(Activity screen) throws Exception {
        screens++;
        String name = screen.getClass().getSimpleName();
        System.out.println("Screen " + screens + ": " + name);
        System.out.println("  shows: " + ScreenFlow.texts(screen));
        File picture = new File("target/screens/" + screens + "-" + name + ".png");
        ScreenFlow.picture(screen, picture);
        System.out.println("  picture: " + picture);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Stub servers at " + TestServer.get().url());
        // the host's part: the process lifecycle a device starts from the app's merged manifest
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ScreenFlow flow = new ScreenFlow().launch();
        show(flow.current.get());

        Activity screen = flow.followNext();
        show(screen);
        // Each press of Skip opens the next screen, so this keeps pressing until a screen has no
        // Skip.
        while (screen.findViewById(R.id.tvSkip) != null) {
            System.out.println("  pressing Skip");
            screen.findViewById(R.id.tvSkip).performClick();
            screen = flow.followNext();
            show(screen);
        }
        // Continue is pressed at most once, on the first screen without Skip.
        if (screen.findViewById(R.id.tvContinue) != null) {
            System.out.println("  pressing Continue");
            screen.findViewById(R.id.tvContinue).performClick();
            screen = flow.followNext();
            show(screen);
        }
        Activity list = screen;
        // waitUntil gives false after 10 s instead of failing; the run still prints and saves the
        // screen it ended on.
        boolean shown = ScreenFlow.waitUntil(() -> {
            RecyclerView grid = list.findViewById(R.id.rvData);
            return grid != null && grid.getAdapter() != null && grid.getChildCount() > 0;
        });
        // Looked up again after the wait. The wait for the first tile's image below ignores its
        // result, so the picture is taken either way.
        RecyclerView grid = list.findViewById(R.id.rvData);
        // the tiles' images come from the server on Glide's threads
        ScreenFlow.waitUntil(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivImage)).getDrawable() != null);
        System.out.println(shown ? "The list shows its first category: " + grid.getAdapter().getItemCount() + " rows, "
                + grid.getChildCount() + " on screen" : "The list shows no category");
        show(list);
    }
}
