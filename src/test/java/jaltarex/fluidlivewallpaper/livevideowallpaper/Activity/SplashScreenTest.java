/*
 * Robolectric tests for the splash screen and the check service it starts. Each launch writes the
 * given key and value pairs into the shared server's config as JSON and starts a ScreenFlow, whose
 * followNext follows the splash to the next screen. The tests then check that screen, the dialogs
 * shown on the way, values kept in preferences, and the VPN reports the server collects. Some
 * tests point the config.url system property at an unreachable or wrong address, and tearDown
 * points it back at the server after every test.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.TestServer;
import app.ads.AppOpenAdDialog;
import g.g.t4;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;
import jaltarex.fluidlivewallpaper.livevideowallpaper.MyCheckService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.ScreenFlow;
import jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;
import app.wallpaper.core.util.VpnHelper;
import r.a.a.dd;
import r.a.a.lq;
import r.a.a.np;
import r.a.a.pp;
import r.a.a.qd;
import r.a.a.rq;
import r.a.a.sn;
import r.a.a.vp;
import r.a.a.xc;
import app.ui.handlers.VpnTrackingCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Set in setUp; its config is edited by launch() and its vpnReports list is read by values().
     */
    private AppServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestServer.get();
        TestApp.reset();
    }

    @After
    public void tearDown() {
        System.setProperty("config.url", server.url());
    }

    /**
     * Even indexes are keys and odd ones values, so an odd-length array throws on the last key;
     * Gson turns each value into a JSON tree so booleans, numbers and strings keep their JSON
     * types, and JsonObject.add replaces a key already present.
     */
    private ScreenFlow launch(Object... config) {
        for (int i = 0; i < config.length; i += 2) {
            server.config.add((String) config[i], new Gson().toJsonTree(config[i + 1]));
        }
        return new ScreenFlow().launch();
    }

    private static Dialog showingDialog() {
        // Waits until the latest dialog exists and is showing, failing the test if that never
        // happens, then hands that dialog to the caller.
        assertTrue(ScreenFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The values of the key in the VPN reports, once that many arrived. */
    private List<String> reports(String key, int count) {
        // The wait's result is ignored, so on a timeout the shorter list is returned and the
        // caller's assertEquals shows what did arrive.
        ScreenFlow.waitUntil(() -> values(key).size() >= count);
        return values(key);
    }

    private List<String> values(String key) {
        List<String> values = new ArrayList<>();
        // Reports lacking the key are skipped; values keep the order in which the reports arrived.
        for (JsonObject report : server.vpnReports) {
            if (report.has(key)) {
                values.add(report.get(key).getAsString());
            }
        }
        return values;
    }

    @Test
    public void theConfigIsFetchedDecryptedAndStored() {
        // Only Title is set here; the eight custom ads checked below come from the server's own
        // config.
        ScreenFlow flow = launch("Title", "Fetched");
        Activity splash = flow.current.get();
        Activity next = flow.followNext();
        ResponseData stored = WallpaperApp.getInstance().getResponseData(next);
        assertEquals("Fetched", stored.getTitle());
        assertEquals(8, stored.getCustomadsData().size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesGoToThePrivacyScreenOrTheList() {
        // The app's preferences are pointed at the package-named file first so the flags written
        // here are the ones it reads.
        WallpaperApp.preferences = app.getSharedPreferences(app.getPackageName(), 0);
        WallpaperApp.preferences.edit().putBoolean("IntroComplete", true).apply();
        // With the intro done and PrivacyShow never written, the next screen is MainActivity;
        // PrivacyShow false, or PrivacyShow true with PolicyOnOff false, both lead to the list.
        assertEquals(MainActivity.class, launch().followNext().getClass());

        WallpaperApp.preferences.edit().putBoolean("PrivacyShow", false).apply();
        TestApp.reset();
        assertEquals(WallpaperListActivity.class, launch().followNext().getClass());

        WallpaperApp.preferences.edit().putBoolean("PrivacyShow", true).apply();
        TestApp.reset();
        assertEquals(WallpaperListActivity.class, launch("PolicyOnOff", false).followNext().getClass());
    }

    @Test
    public void withTheVpnOnTheVpnDialogShowsOncePerInstall() {
        ScreenFlow flow = launch("VpnOnOff", true, "VpnSkipOnOff", false);
        Dialog vpn = showingDialog();
        // VpnSkipOnOff false hides the skip link, and showing the dialog writes IsVPNDialogShow as
        // false; the read defaults to true, so only a written false passes.
        assertEquals(View.GONE, vpn.findViewById(R.id.tv_skip).getVisibility());
        assertFalse(WallpaperApp.preferences.getBoolean("IsVPNDialogShow", true));

        TestApp.reset();
        // The second launch shows no dialog to answer, yet the state is CONNECTED by the time the
        // intro opens.
        flow = launch("VpnSkipOnOff", true);
        Activity next = flow.followNext();
        assertEquals("the second launch starts the VPN at once", rq.CONNECTED, state());
        assertEquals(OneIntroActivity.class, next.getClass());
    }

    @Test
    public void skippingTheVpnGoesOnToTheSplashAd() {
        ScreenFlow flow = launch("VpnOnOff", true, "VpnSkipOnOff", true);
        Dialog vpn = showingDialog();
        vpn.findViewById(R.id.tv_skip).performClick();
        assertEquals(OneIntroActivity.class, flow.followNext().getClass());
        // Skipping leaves the state IDLE.
        assertEquals(rq.IDLE, state());
    }

    /**
     * np.c gets a callback whose b stores its result in a one-element array, since the anonymous
     * class can only capture an effectively final local; the method returns that element, which
     * stays null unless b ran before np.c returned.
     */
    private static rq state() {
        rq[] state = new rq[1];
        np.c(new xc() {
            @Override
            public void a(lq error) {
            }

            @Override
            public void b(Object result) {
                state[0] = (rq) result;
            }
        });
        return state[0];
    }

    @Test
    public void continuingConnectsTheVpnReportsItAndGoesOn() {
        ScreenFlow flow = launch("VpnOnOff", true, "VpnTracking", true, "VpnCountry", "DE");
        SplashScreenActivity splash = (SplashScreenActivity) flow.current.get();
        // Continuing is expected to create the "vpn" notification channel, list the transports as
        // hydra, openvpn_tcp, openvpn_udp in that order, register an entry under "[vpnAccess]" and
        // reach CONNECTED.
        showingDialog().findViewById(R.id.cv_continue).performClick();

        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("vpn"));
        List<String> transports = new ArrayList<>();
        vp.c().i.transports.forEach(transport -> transports.add(transport.b()));
        assertEquals(List.of("hydra", "openvpn_tcp", "openvpn_udp"), transports);
        // The entry is kept so its identity can be compared after startVpnService runs again.
        pp provider = pp.a.get("[vpnAccess]");
        assertNotNull(provider);
        assertEquals(rq.CONNECTED, state());

        assertEquals(OneIntroActivity.class, flow.followNext().getClass());
        assertEquals("DE", t4.D().b("VpnCountry", "US"));
        // One Country report carries the stored country, which is read back with US as its
        // default.
        assertEquals(List.of("DE"), reports("Country", 1));

        // Disconnecting adds a report with DisconnectType 1 and a second Country report; reports
        // only pile up, so two Country values are awaited.
        VpnHelper.disconnect();
        assertEquals(List.of("1"), reports("DisconnectType", 1));
        assertEquals(List.of("DE", "DE"), reports("Country", 2));

        splash.startVpnService();
        // assertSame checks the very same object is still registered, not merely an equal one.
        assertSame("the access provider is registered once", provider, pp.a.get("[vpnAccess]"));
    }

    @Test
    public void withoutTrackingTheVpnGoesStraightOnAndAConnectErrorIsReportedWithIt() {
        ScreenFlow flow = launch("VpnOnOff", true, "VpnTracking", false);
        showingDialog().findViewById(R.id.cv_continue).performClick();
        assertEquals(OneIntroActivity.class, flow.followNext().getClass());
        // With tracking off, nothing is reported to the server.
        assertTrue(server.vpnReports.isEmpty());

        // the next launch starts the VPN at once; its connect fails
        TestApp.reset();
        flow = launch("VpnTracking", true);
        SplashScreenActivity splash = (SplashScreenActivity) flow.current.get();
        // Waits for VpnTracking to be stored as true before the error is fed in, so the callback
        // runs with tracking on.
        assertTrue(ScreenFlow.waitUntil(() -> t4.D().a("VpnTracking", false)));
        // The error goes straight into a new VpnTrackingCallback; it must be reported with
        // NotConnected 1 and its message inside VpnResponse, and the flow must still move on.
        new VpnTrackingCallback(splash).a(new lq("no route"));
        assertEquals(List.of("1"), reports("NotConnected", 1));
        assertTrue(reports("VpnResponse", 1).get(0).contains("no route"));
        assertEquals(OneIntroActivity.class, flow.followNext().getClass());
    }

    @Test
    public void withTheVpnConnectedTheSplashShowsTheAdWithTheStoredConfigAndFinishes() {
        // A config is stored locally and the server title changed to "not fetched", so the
        // asserted title "Update available" shows the stored config was used without a fetch.
        TestApp.storeConfig(app);
        new dd().a(new sn.b().a(), qd.a_4);
        server.config.addProperty("Title", "not fetched");
        ScreenFlow flow = launch();
        Activity splash = flow.current.get();
        assertTrue(splash.isFinishing());
        assertEquals(OneIntroActivity.class, flow.followNext().getClass());
        assertEquals("Update available", WallpaperApp.getInstance().getResponseData(splash).getTitle());
    }

    @Test
    public void anotherFlagShowsTheUpdateDialogFromVersion11() {
        // Flag SKIP at Version 11 shows a cancelable update dialog with a skip link; FORCE at
        // Version 10 shows none, so in these cases 11 is the lowest version that shows it.
        ScreenFlow flow = launch("Flag", "SKIP", "Version", 11);
        Dialog update = showingDialog();
        assertEquals("Update available", text(update, R.id.tv_title));
        assertEquals("A new version with more wallpapers is available.", text(update, R.id.tv_description));
        assertEquals("Update", text(update, R.id.tv_update));
        assertEquals("Skip", text(update, R.id.tv_skip));
        assertTrue(shadowOf(update).isCancelable());
        update.findViewById(R.id.tv_skip).performClick();
        assertEquals(OneIntroActivity.class, flow.followNext().getClass());

        TestApp.reset();
        assertEquals("below 11 the splash ad follows", OneIntroActivity.class, launch("Flag", "FORCE", "Version", 10).followNext().getClass());
    }

    @Test
    public void theUpdateButtonOpensTheLinkOrTheStorePage() {
        launch("Flag", "MoveApp", "Version", 12);
        Dialog update = showingDialog();
        update.findViewById(R.id.tv_update).performClick();
        // With Flag MoveApp, Update opens the server's Link value.
        assertEquals(server.config.get("Link").getAsString(), shadowOf(app).getNextStartedActivity().getDataString());

        TestApp.reset();
        launch("Flag", "FORCE", "Version", 12);
        update = showingDialog();
        // FORCE hides the skip link and makes the dialog not cancelable.
        assertEquals(View.GONE, update.findViewById(R.id.tv_skip).getVisibility());
        assertFalse(shadowOf(update).isCancelable());
        // no store app: the market link has no taker, a browser takes the web page
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        update.findViewById(R.id.tv_update).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=jaltarex.fluidlivewallpaper.livevideowallpaper",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedOrUnreadableReplyShowsTheNoInternetDialogWhoseRetryAsksAgain() {
        // Nothing is expected to listen on port 1, so the request fails and the retry dialog
        // shows.
        System.setProperty("config.url", "http://127.0.0.1:1/");
        launch();
        Dialog failed = showingDialog();
        assertNotNull(failed.findViewById(R.id.tv_retry));
        // Dismissed so showingDialog() cannot return this still-showing dialog in place of the
        // next launch's one.
        failed.dismiss();

        TestApp.reset();
        // A missing path makes the reply unreadable; the URL is restored before Retry, so the
        // retried request succeeds and the flow reaches the intro.
        System.setProperty("config.url", server.url() + "missing/");
        ScreenFlow flow = launch();
        Dialog unreadable = showingDialog();
        System.setProperty("config.url", server.url());
        unreadable.findViewById(R.id.tv_retry).performClick();
        assertFalse(unreadable.isShowing());
        assertEquals(OneIntroActivity.class, flow.followNext().getClass());
    }

    @Test
    public void theSplashAdRoutesAtOnceWithAdsOffOrAfterTheHouseAppOpen() {
        // With ads off the splash routes at once; with ads on and the Google splash open ad off, a
        // house app-open dialog shows first and nothing starts until its close button is tapped.
        ScreenFlow flow = launch("AdsOnOff", false);
        assertEquals(OneIntroActivity.class, flow.followNext().getClass());

        TestApp.reset();
        flow = launch("AdsOnOff", true, "GoogleSplashOpenAdsOnOff", false);
        AppOpenAdDialog house = (AppOpenAdDialog) showingDialog();
        assertNull(shadowOf(app).peekNextStartedActivity());
        house.findViewById(R.id.qurekaAdsClose).performClick();
        assertEquals(OneIntroActivity.class, flow.followNext().getClass());
    }

    @Test
    public void theCheckServiceStartsASecondAfterTheSplashUnlessRunning() {
        launch();
        // The check service is not started during launch but after 1000 ms of idle time, and the
        // running flag is then stored as true.
        assertNull(shadowOf(app).peekNextStartedService());
        idleFor(1000);
        assertEquals(MyCheckService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(t4.D().a("running", false));

        TestApp.reset();
        // Reporting the service as already running through the ActivityManager shadow means no
        // start after the same delay.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyCheckService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        launch();
        idleFor(1000);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theCheckServiceReportsOrDisconnectsWhenItsTaskGoes() {
        // The service is built directly, with no splash before it.
        MyCheckService service = Robolectric.setupService(MyCheckService.class);
        new dd().a(new sn.b().a(), qd.a_4);
        // With running set and tracking off, onTaskRemoved clears running and brings the state to
        // IDLE.
        t4.D().a.edit().putBoolean("running", true).putBoolean("VpnTracking", false).apply();
        service.onTaskRemoved(new Intent());
        assertFalse(t4.D().a("running", true));
        assertEquals(rq.IDLE, state());

        new dd().a(new sn.b().a(), qd.a_4);
        // With tracking on and JP stored, onDestroy reports DisconnectType 2 with country JP, and
        // the state reaches IDLE only after that report.
        t4.D().a.edit().putBoolean("VpnTracking", true).putString("VpnCountry", "JP").apply();
        service.onDestroy();
        assertEquals(List.of("2"), reports("DisconnectType", 1));
        assertEquals(List.of("JP"), reports("Country", 1));
        assertTrue("disconnected once the report is answered", ScreenFlow.waitUntil(() -> state() == rq.IDLE));
    }
}
