/*
 * Robolectric tests for the app's launch screens: the three intro pages, the privacy screen and
 * the exit screen. They check which screen each button or back press opens next, what gets stored
 * in preferences and what gets reported to the stub server. setUp fetches the shared stub server,
 * whose config and report list TestServer.get resets, so each test sees only its own reports.
 * Screens are opened with open, and the next launch is read with next. Delays are driven with
 * idle, idleFor and ScreenFlow.waitUntil.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idle;
import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;


import appserver.AppServer;
import appserver.TestServer;
import g.g.t4;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.ScreenFlow;
import jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;
import r.a.a.dd;
import r.a.a.qd;
import r.a.a.sn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        TestApp.reset();
    }

    /**
     * Config arrives as alternating key and value arguments and is stored before the activity is
     * built, so its onCreate already sees it; setup drives the activity through create, start and
     * resume.
     */
    private <T extends Activity> T open(Class<T> screen, Object... config) {
        TestApp.storeConfig(app, config);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen the app opened last, or null. */
    private static String next() {
        // Each call removes the intent it returns from Robolectric's record, so one launch is
        // never read twice.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theIntrosLeadOnByNextAndFinishByNextOrSkip() {
        open(OneIntroActivity.class).findViewById(R.id.tvNext).performClick();
        assertEquals(TwoIntroActivity.class.getName(), next());
        open(TwoIntroActivity.class).findViewById(R.id.tvNext).performClick();
        assertEquals(ThreeIntroActivity.class.getName(), next());
        // Next on the first two pages does not complete the intro; only the third page's Next
        // marks it complete and opens the main screen.
        assertFalse(WallpaperApp.preferences.getBoolean("IntroComplete", false));

        open(ThreeIntroActivity.class).findViewById(R.id.tvNext).performClick();
        assertTrue(WallpaperApp.preferences.getBoolean("IntroComplete", false));
        assertEquals(MainActivity.class.getName(), next());

        // Skip does not depend on the page it is pressed on and follows PolicyOnOff instead: false
        // goes straight to the wallpaper list, true goes to the main screen.
        open(TwoIntroActivity.class, "PolicyOnOff", false).findViewById(R.id.tvSkip).performClick();
        assertEquals(WallpaperListActivity.class.getName(), next());
        open(OneIntroActivity.class, "PolicyOnOff", true).findViewById(R.id.tvSkip).performClick();
        assertEquals(MainActivity.class.getName(), next());
        open(ThreeIntroActivity.class, "PolicyOnOff", false).findViewById(R.id.tvSkip).performClick();
        assertEquals(WallpaperListActivity.class.getName(), next());
    }

    @Test
    public void backOnTheFirstIntroReportsDisconnectsAndClosesTheApp() {
        new dd().a(new sn.b().a(), qd.a_4);
        t4.D().a.edit().putBoolean("VpnTracking", true).apply();
        OneIntroActivity intro = open(OneIntroActivity.class);
        intro.onBackPressed();
        assertTrue(ScreenFlow.waitUntil(() -> !server.vpnReports.isEmpty()));
        // The report carries disconnect type 2, and the page stays open until its delayed close
        // runs.
        assertEquals(2, server.vpnReports.get(0).get("DisconnectType").getAsInt());
        assertFalse(intro.isFinishing());
        assertTrue("closed 2.5 s after the report", ScreenFlow.waitUntil(intro::isFinishing));

        // With the flag off no report is sent, but the close still runs on its own timer, which
        // the checks at 2400 ms and 2500 ms of idling bracket.
        t4.D().a.edit().putBoolean("VpnTracking", false).apply();
        OneIntroActivity second = open(OneIntroActivity.class);
        second.onBackPressed();
        idleFor(2400);
        assertFalse(second.isFinishing());
        idleFor(100);
        assertTrue(second.isFinishing());
        // The count stays at the single report from the first half of the test.
        assertEquals(1, server.vpnReports.size());
    }

    @Test
    public void thePrivacyWordsOpenThePolicyAndContinueLeadsToTheList() {
        MainActivity main = open(MainActivity.class);
        Spannable text = (Spannable) main.policyText.getText();
        // The first clickable span in the policy text must cover exactly the words Privacy Policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Privacy Policy.", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(main.policyText);
        // Clicking that span launches a view intent whose data is the policy address.
        assertEquals("https://policy.example/privacy", shadowOf(app).getNextStartedActivity().getDataString());

        main.findViewById(R.id.tvContinue).performClick();
        assertEquals(WallpaperListActivity.class.getName(), next());
    }

    @Test
    public void backOnThePrivacyScreenShowsTheExitPanelWhoseCloseLeadsToTheExitScreen() {
        // ShowDialogBeforeAds is off, and idle runs the main looper's pending work before any back
        // press.
        MainActivity main = open(MainActivity.class, "ShowDialogBeforeAds", false);
        idle();
        // Back toggles the exit panel: the first press shows it, the second hides it, and the
        // third shows it again so its close button can be pressed.
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.exitLayout.getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, main.exitLayout.getVisibility());

        main.onBackPressed();
        idle();
        // The close button runs the exit interstitial first, so no screen starts until the looper
        // is idled; then the exit screen opens and the panel is hidden.
        main.findViewById(R.id.cv_ad_call_to_action2).performClick();
        assertNull("the exit interstitial shows first", next());
        idle();
        assertEquals(ExitActivity.class.getName(), next());
        assertEquals(View.GONE, main.exitLayout.getVisibility());
    }

    @Test
    public void theExitScreenReportsOrDisconnectsThenClosesTheApp() {
        new dd().a(new sn.b().a(), qd.a_4);
        t4.D().a.edit().putBoolean("VpnTracking", true).putString("VpnCountry", "JP").apply();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertTrue(ScreenFlow.waitUntil(() -> !server.vpnReports.isEmpty()));
        // The report copies the stored country, here JP, along with disconnect type 2.
        assertEquals("JP", server.vpnReports.get(0).get("Country").getAsString());
        assertEquals(2, server.vpnReports.get(0).get("DisconnectType").getAsInt());
        assertTrue(ScreenFlow.waitUntil(exit::isFinishing));

        // With the flag off the exit screen sends nothing and closes after 2500 ms of idling, so
        // the report count stays at one.
        t4.D().a.edit().putBoolean("VpnTracking", false).apply();
        ActivityController<ExitActivity> quiet = Robolectric.buildActivity(ExitActivity.class).setup();
        idleFor(2500);
        assertTrue(quiet.get().isFinishing());
        assertEquals(1, server.vpnReports.size());
    }

    @Test
    public void theFullScreenFlagHidesTheSystemBars() {
        assertEquals(0, open(MainActivity.class).getWindow().getDecorView().getSystemUiVisibility());
        // Without FullScreenOnOff the decor view has no system UI flags set; with it, the screen
        // sets the combined value 4098.
        assertEquals(4098, open(MainActivity.class, "FullScreenOnOff", true).getWindow().getDecorView().getSystemUiVisibility());
    }
}
