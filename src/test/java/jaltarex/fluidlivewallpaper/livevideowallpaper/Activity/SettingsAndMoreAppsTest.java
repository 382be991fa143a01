/*
 * Robolectric tests for the settings screen and the more-apps screen. Each test stores a config
 * through TestApp, builds a screen with open, then clicks views and checks saved preferences,
 * started intents, toasts and finishing state through the application's shadow. Actions routed
 * through an interstitial are checked twice: nothing has happened right after the click, and the
 * result appears only once idle() has run the queued work.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.prefs.PrefsHelper;
import appserver.TestServer;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.ScreenFlow;
import jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndMoreAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The returned server is dropped here; apps() asks for it again to build its icon URLs.
        TestServer.get();
        TestApp.reset();
    }

    /**
     * Config is given as alternating keys and values and is stored before the activity is built,
     * so onCreate already sees it; setup() runs the lifecycle through resume, so click listeners
     * exist when the activity is returned.
     */
    private <T extends Activity> T open(Class<T> screen, Object... config) {
        TestApp.storeConfig(app, config);
        return Robolectric.buildActivity(screen).setup().get();
    }

    private int movingRange() {
        // -1 comes back only when the key was never written, which lets a test tell a restored bar
        // from a saved range.
        return PrefsHelper.getPreferences(app).getInt("moving_range", -1);
    }

    @Test
    public void theSeekBarRestoresAndSavesTheMovingRange() {
        SettingActivity settings = open(SettingActivity.class);
        // With nothing saved the bar starts at 30, and restoring it must not write the preference.
        assertEquals(30, settings.seekRange.getProgress());
        assertEquals("restoring saves nothing", -1, movingRange());
        // Progress is not saved one to one: 5 is saved as 20, while 0 is saved as 0 and 45 as 45.
        settings.seekRange.setProgress(5);
        assertEquals(20, movingRange());
        settings.seekRange.setProgress(0);
        assertEquals(0, movingRange());
        settings.seekRange.setProgress(45);
        assertEquals(45, movingRange());

        assertEquals(45, open(SettingActivity.class).seekRange.getProgress());
    }

    @Test
    public void rateAndShareOpenTheStorePageAndTheShareSheet() {
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.lnFiveStar).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.lnShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT; its text must carry this
        // app's store link and its subject the app name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=jaltarex.fluidlivewallpaper.livevideowallpaper"));
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theMoreAppsRowOpensTheListAfterAnInterstitialOrToastsWithoutApps() {
        // GoogleIntervalCount 1 with ShowDialogBeforeAds false sends the first click through the
        // interstitial with no dialog before it, so the more-apps screen starts only after idle().
        SettingActivity settings = open(SettingActivity.class, "GoogleIntervalCount", 1, "ShowDialogBeforeAds", false);
        settings.findViewById(R.id.rlTopNew).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        idle();
        assertEquals(MoreAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestApp.reset();
        // An empty CustomadsData list starts nothing and shows a toast instead.
        open(SettingActivity.class, "CustomadsData", new ArrayList<>()).findViewById(R.id.rlTopNew).performClick();
        assertEquals("No more apps found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromTheSettingsSetsOkAfterTheBackInterstitial() {
        SettingActivity settings = open(SettingActivity.class, "GoogleBackInterIntervalCount", 1, "ShowDialogBeforeAds", false);
        // The back arrow waits for the back interstitial: the screen is still open right after the
        // click and finishes with RESULT_OK once idle() has run.
        settings.findViewById(R.id.ivBack).performClick();
        assertFalse(settings.isFinishing());
        idle();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    /**
     * Builds every row through the adapter, with a throwaway FrameLayout as parent, so all rows
     * are read even if the grid never laid them out.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, new FrameLayout(grid.getContext()));
            names.add(((TextView) row.findViewById(R.id.tvAppName)).getText().toString());
        }
        return names;
    }

    /**
     * Names are numbered from 1 and each Appurl ends in its own number, so apps(8) ends with "Quiz
     * Game 8" pointing at example.app8; every icon is the same file on the test server.
     */
    private static List<Map<String, String>> apps(int count) {
        List<Map<String, String>> apps = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            apps.add(Map.of("Appname", "Quiz Game " + i, "Appicon", TestServer.get().url() + "files/4k1.png",
                    "Appurl", "https://play.google.com/store/apps/details?id=example.app" + i));
        }
        return apps;
    }

    @Test
    public void moreAppsListsSixAppsThenTheRestAndOpensTheTappedOne() {
        // Eight apps split at six: 1 to 6 fill the first grid, 7 and 8 the second, and the layout
        // holding the second grid is visible.
        MoreAppActivity more = open(MoreAppActivity.class, "CustomadsData", apps(8));
        GridView first = more.findViewById(R.id.gridview);
        GridView second = more.findViewById(R.id.gridview2);
        assertEquals(List.of("Quiz Game 1", "Quiz Game 2", "Quiz Game 3", "Quiz Game 4", "Quiz Game 5", "Quiz Game 6"), names(first));
        assertEquals(List.of("Quiz Game 7", "Quiz Game 8"), names(second));
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout).getVisibility());

        // Position 1 of the second grid is the eighth app; the test waits until its icon has
        // loaded from the server before clicking.
        View row = second.getAdapter().getView(1, null, new FrameLayout(more));
        assertTrue(ScreenFlow.waitUntil(() -> ((ImageView) row.findViewById(R.id.ivAppIcon)).getDrawable() != null));
        row.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=example.app8", shadowOf(app).getNextStartedActivity().getDataString());

        // Three apps all fit in the first grid, so the second grid's layout is GONE.
        MoreAppActivity few = open(MoreAppActivity.class, "CustomadsData", apps(3));
        assertEquals(List.of("Quiz Game 1", "Quiz Game 2", "Quiz Game 3"), names(few.findViewById(R.id.gridview)));
        assertEquals(View.GONE, few.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void theBackArrowOfMoreAppsGoesThroughTheBackInterstitial() {
        // With GoogleBackInterIntervalCount 2, the first back click brings backInterCount to 1,
        // below 2, so the screen closes without an interstitial.
        MoreAppActivity more = open(MoreAppActivity.class, "GoogleBackInterIntervalCount", 2);
        more.findViewById(R.id.imageBack).performClick();
        assertEquals(1, AdManager.backInterCount);
        assertTrue("not due yet: closed at once", more.isFinishing());
    }
}
