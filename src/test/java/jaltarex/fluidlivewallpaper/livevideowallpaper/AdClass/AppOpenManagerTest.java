/*
 * Checks the app-open ad manager under Robolectric. Loading and showing report through the
 * AdCallback, and a successful show loads a replacement ad. A failed show reports an error and
 * also replaces the ad, and an empty unit id makes the load fail. Returning to the foreground
 * shows a loaded ad, or else the house AppOpenAdDialog. Every test starts from TestApp.reset and
 * the stub config, and callback outcomes are appended to one ordered list, so each assertion
 * compares the whole history.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.AdClass;

import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idle;
import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ads.AppOpenAdDialog;
import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /**
     * Ordered log of callback outcomes; JUnit makes a new test object per method, so each test
     * starts with it empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Static state such as AdManager.instance and WallpaperApp.isShowingAd would otherwise
        // carry over from earlier tests; storeConfig then saves the stub server's config into the
        // USER_PREF preferences.
        TestApp.reset();
        TestApp.storeConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call builds a new callback, and every one writes into the same list, so several loads
     * and shows can be checked in sequence.
     */
    private AppOpenManager.AdCallback recording() {
        return new AppOpenManager.AdCallback() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onError(String message) {
                events.add("error");
            }
        };
    }

    @Test
    public void loadsShowsAndRunsItsCallback() {
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        AppOpenManager manager = new AppOpenManager(activity, "app-open-unit", true);

        // The result is not reported during loadAd itself: events stays empty until the main
        // looper runs.
        manager.loadAd(recording());
        assertTrue(events.isEmpty());
        idle();
        assertEquals(List.of("ready"), events);
        // Kept so that, after the show, the test can check that the manager's ad object changed.
        AppOpenAd loaded = manager.appOpenAd;
        assertTrue(manager.isAdAvailable());

        manager.showAdIfAvailable(recording());
        idle();
        // A successful show reports "ready" a second time, and isShowingAd is false again once it
        // has finished.
        assertEquals(List.of("ready", "ready"), events);
        assertFalse(WallpaperApp.isShowingAd);
        assertNotSame("a fresh ad is loaded for next time", loaded, manager.appOpenAd);

        // This ad's show goes straight to the failure callback, which drives the error path.
        AppOpenAd failing = new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback callback) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        };
        manager.appOpenAd = failing;
        manager.showAdIfAvailable(recording());
        idle();
        assertEquals(List.of("ready", "ready", "error"), events);
        assertNotNull(manager.appOpenAd);
        assertNotSame("an ad that failed to show is replaced", failing, manager.appOpenAd);

        // With an empty unit id the load reports an error, making the fourth event.
        new AppOpenManager(activity, "", true).loadAd(recording());
        idle();
        assertEquals(List.of("ready", "ready", "error", "error"), events);
    }

    @Test
    public void comingToTheForegroundShowsAFreshAdOrFallsBackToTheHouseAppOpen() {
        // Starts ProcessLifecycleOwner, which the manager observes; without it the manager gets no
        // foreground events.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<ActivityBase> controller = Robolectric.buildActivity(ActivityBase.class).setup();
        // the splash screen creates the AdManager, and with it the process-wide app-open manager
        WallpaperApp.showSplash = true;
        AdManager.getInstance(controller.get());
        // Index 0 is this test's manager, because reset removed the observers that earlier tests
        // left on the process lifecycle.
        AppOpenManager manager = TestApp.appOpenManagers().get(0);
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        WallpaperApp.showSplash = false;
        AppOpenAd fresh = manager.appOpenAd;
        assertNotNull(fresh);

        // ProcessLifecycleOwner reports the move to the background only after a short delay, so
        // the clock is advanced 1000 ms before the activity starts again.
        controller.pause().stop();
        idleFor(1000);
        controller.start().resume();
        idle();
        assertNull("the fresh ad showed, not the house one", ShadowDialog.getLatestDialog());
        assertNotSame(fresh, manager.appOpenAd);

        // the next return finds no fresh ad
        manager.appOpenAd = null;
        // Called directly with no loaded ad, which stands for the next return to the foreground.
        manager.onStart();
        AppOpenAdDialog house = (AppOpenAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(house.isShowing());
        assertTrue(WallpaperApp.isShowingAd);
        // Pressing the dialog's close view clears isShowingAd and dismisses the dialog.
        house.findViewById(R.id.qurekaAdsClose).performClick();
        assertFalse(WallpaperApp.isShowingAd);
        assertFalse(house.isShowing());
    }
}
