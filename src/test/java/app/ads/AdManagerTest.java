/*
 * Drives AdManager under Robolectric with a config built per test, recording the order close
 * callbacks run in and inspecting the dialogs and views left behind. Each test starts from
 * TestApp.reset(), stores a config, builds an ActivityBase and takes AdManager's singleton, then
 * advances the main looper with idle or idleFor so loads and countdowns finish. Tests needing a
 * second config null AdManager.instance first, since getInstance would otherwise hand back the
 * manager built from the old one. Checks on the closed list test both which callbacks ran and in
 * what order.
 */
package app.ads;

import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idle;
import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import g.g.m3;
import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;
import app.wallpaper.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private ActivityBase activity;
    private AdManager adManager;
    /**
     * Names of the callbacks that ran, in run order; a dropped callback never appears here.
     */
    private final List<String> closed = new ArrayList<>();

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * The config is alternating key and value pairs, stored before the activity is built so
     * AdManager reads it on creation; the closing idle lets its startup ad loads complete.
     */
    private void start(Object... config) {
        TestApp.storeConfig(RuntimeEnvironment.getApplication(), config);
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        adManager = AdManager.getInstance(activity);
        idle();
    }

    private AdManager.AdCloseCallback closing(String name) {
        return () -> closed.add(name);
    }

    private FrameLayout slot() {
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        return slot;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static int shownResource(ImageView view) {
        // The resource id the drawable was created from, which tells the house-ad images apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theIntervalInterstitialShowsOnEveryNthCallAfterItsCountdown() {
        // Interval 2 with a 1.5 s countdown: call one closes at once, call two opens the
        // countdown, and a call made while it shows is dropped along with its callback. 1400 ms is
        // short of 1500, so the dialog is still up; the further 200 ms passes it. The dropped call
        // is not counted, so the next call is count three and closes at once.
        start("GoogleIntervalCount", 2, "ShowDialogBeforeAds", true, "DialogTimeInSec", 1.5);
        assertNotNull(adManager.interstitialAd);

        adManager.showIntervalInterstitial(closing("first"));
        assertEquals(List.of("first"), closed);
        assertNull(latestDialog());

        adManager.showIntervalInterstitial(closing("second"));
        Dialog countdown = latestDialog();
        assertTrue(countdown.isShowing());
        adManager.showIntervalInterstitial(closing("ignored"));
        idleFor(1400);
        assertTrue(countdown.isShowing());
        assertEquals(List.of("first"), closed);

        idleFor(200);
        assertFalse(countdown.isShowing());
        assertEquals(List.of("first", "second"), closed);
        assertNotNull("the next interstitial is loaded", adManager.interstitialAd);

        adManager.showIntervalInterstitial(closing("third"));
        assertEquals(List.of("first", "second", "third"), closed);
    }

    @Test
    public void withoutACachedInterstitialOneIsLoadedBehindTheDialog() {
        start("GoogleIntervalCount", 1, "ShowDialogBeforeAds", false);
        // Clearing the cached ad forces the load-behind-a-dialog path: the dialog stays up until
        // idle finishes the load, then the callback runs.
        adManager.interstitialAd = null;

        adManager.showIntervalInterstitial(closing("shown"));
        assertTrue(latestDialog().isShowing());
        idle();
        assertFalse(latestDialog().isShowing());
        assertEquals(List.of("shown"), closed);
    }

    @Test
    public void withAdsOffEveryAdClosesAtOnce() {
        start("AdsOnOff", false);
        adManager.showIntervalInterstitial(closing("interval"));
        adManager.showBackInterstitial(closing("back"));
        adManager.showExitInterstitial(closing("exit"));
        assertEquals(List.of("interval", "back", "exit"), closed);
        assertNull(latestDialog());
        assertNull(adManager.interstitialAd);
    }

    @Test
    public void anIntervalOfZeroShowsTheHouseInterstitialWhoseCloseRunsTheCallback() {
        // Zero turns off the network interstitial and shows the house one; its callback waits for
        // the close button.
        start("GoogleIntervalCount", 0);
        adManager.showIntervalInterstitial(closing("house"));
        InterstitialAdDialog house = (InterstitialAdDialog) latestDialog();
        assertTrue(house.isShowing());
        assertTrue(closed.isEmpty());

        house.findViewById(R.id.qurekaAdsClose).performClick();
        assertFalse(house.isShowing());
        assertEquals(List.of("house"), closed);
        assertNull("close with QurekaInterCloseOnOff opens nothing", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBackInterstitialKeepsItsOwnCounterAndInterval() {
        start("GoogleBackInterIntervalCount", 3, "GoogleIntervalCount", 1, "ShowDialogBeforeAds", false);
        adManager.showIntervalInterstitial(closing("interval"));
        idle();
        // An interval interstitial leaves the back counter untouched.
        assertEquals(0, AdManager.backInterCount);

        adManager.showBackInterstitial(closing("back1"));
        adManager.showBackInterstitial(closing("back2"));
        assertEquals(List.of("interval", "back1", "back2"), closed);
        // The third back call reaches the interval of 3, so its callback waits for the ad loaded
        // during idle.
        adManager.showBackInterstitial(closing("back3"));
        assertEquals(3, closed.size());
        idle();
        assertEquals(List.of("interval", "back1", "back2", "back3"), closed);
    }

    @Test
    public void theHouseBackInterstitialStandsInWhenTheNetworkOneIsOffOrZero() {
        start("GoogleBackInterOnOff", false);
        adManager.showBackInterstitial(closing("off"));
        InterstitialAdDialog house = (InterstitialAdDialog) latestDialog();
        house.findViewById(R.id.qurekaAdsClose).performClick();
        assertEquals(List.of("off"), closed);

        // Dropping the singleton makes the next start build a manager from the new config.
        AdManager.instance = null;
        // With the back interval 0 and the house back ad off, nothing is shown and the callback
        // runs at once.
        start("GoogleBackInterIntervalCount", 0, "QurekaBackInterOnOff", false);
        adManager.showBackInterstitial(closing("none"));
        assertEquals(List.of("off", "none"), closed);
    }

    @Test
    public void theExitInterstitialShowsOnlyWhenItsFlagIsOn() {
        start("GoogleExitSplashInterOnOff", false);
        adManager.showExitInterstitial(closing("off"));
        assertEquals(List.of("off"), closed);

        AdManager.instance = null;
        start("GoogleExitSplashInterOnOff", true, "ShowDialogBeforeAds", false);
        // With the flag on and no countdown, the callback only runs once the ad loads during idle.
        adManager.showExitInterstitial(closing("on"));
        assertEquals(List.of("off"), closed);
        idle();
        assertEquals(List.of("off", "on"), closed);
    }

    private static NativeAd shownAd(View slot) {
        return ((NativeAdView) slot.findViewById(R.id.uadview)).nativeAd;
    }

    @Test
    public void theLargeNativeUsesThePreloadedAdAndPreloadsTheNext() {
        start();
        NativeAd preloaded = adManager.preloadedLargeNativeAd;
        FrameLayout slot = slot();

        adManager.showLargeNative(slot, false);
        assertSame(preloaded, shownAd(slot));
        assertEquals("Ad native-unit", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, slot.findViewById(R.id.ad_body).getVisibility());

        // shown again before the next preload arrives: the used ad is not shown twice
        FrameLayout onDemand = slot();
        // The used ad is gone and no new preload has arrived, so this slot stays empty until idle
        // loads a fresh ad for it and a new preload replaces the used one.
        adManager.showLargeNative(onDemand, false);
        assertEquals(0, onDemand.getChildCount());
        idle();
        assertNotNull(shownAd(onDemand));
        assertNotSame(preloaded, shownAd(onDemand));
        assertNotSame(preloaded, adManager.preloadedLargeNativeAd);
    }

    @Test
    public void theHouseNativeStandsInWhenTheLargeNativeIsOffOrFailsToLoad() {
        start("GoogleLargeNativeOnOff", false);
        FrameLayout off = slot();
        adManager.showLargeNative(off, false);
        assertNull(off.findViewById(R.id.uadview));
        assertNotNull(off.findViewById(R.id.qurekaAds));

        AdManager.instance = null;
        // An empty unit id makes the load fail, so after idle the house native fills the slot.
        start("GoogleNativeAds", "");
        FrameLayout failed = slot();
        adManager.showLargeNative(failed, false);
        idle();
        assertNotNull(failed.findViewById(R.id.qurekaAds));
    }

    @Test
    public void theLargeNativeCloseButtonRunsItsCallback() {
        start();
        FrameLayout slot = slot();
        adManager.showLargeNativeWithCallback(slot, closing("network"));
        FrameLayout again = slot();
        adManager.showLargeNativeWithCallback(again, closing("again"));
        idle();
        // The first slot takes the preload and the second a freshly loaded ad, so the two differ.
        assertNotSame("the preloaded ad is used once", shownAd(slot), shownAd(again));
        slot.findViewById(R.id.cv_ad_call_to_action2).performClick();

        AdManager.instance = null;
        start("AdsOnOff", false);
        FrameLayout house = slot();
        adManager.showLargeNativeWithCallback(house, closing("house"));
        // With ads off the house version hides its rl_ad area, yet its close button still runs the
        // callback.
        assertEquals(View.GONE, house.findViewById(R.id.rl_ad).getVisibility());
        house.findViewById(R.id.cv_ad_call_to_action2).performClick();
        assertEquals(List.of("network", "house"), closed);
    }

    @Test
    public void theListNativeRotatesThroughTheLoadedAdsInTheChosenLayout() {
        start("ListNativeWhichOne", 2);
        // With layout 2, five list ads are loaded during start.
        assertEquals(5, adManager.listNativeAds.size());
        List<NativeAd> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            FrameLayout slot = slot();
            adManager.showNativeAd(slot);
            shown.add(shownAd(slot));
            assertEquals("banner layout", 0, slot.findViewById(R.id.ad_media).getLayoutParams().height);
        }
        assertEquals(adManager.listNativeAds, shown.subList(0, 5));
        // The sixth slot wraps to index 5 mod 5 = 0 and shows the first ad again.
        assertSame(shown.get(0), shown.get(5));

        AdManager.instance = null;
        start("ListNativeWhichOne", 1);
        FrameLayout large = slot();
        adManager.showNativeAd(large);
        assertTrue(large.findViewById(R.id.ad_media).getLayoutParams().height > 0);

        AdManager.instance = null;
        start("ListNativeWhichOne", 2, "GoogleListNativeOnOff", false);
        FrameLayout house = slot();
        adManager.showNativeAd(house);
        // With the list native off, the house view takes its place and no network layout is
        // inflated.
        assertNotNull(house.findViewById(R.id.qurekaAds1));
        assertNull(house.findViewById(R.id.rl_ad));
    }

    private static int cardColor(View slot) {
        return ((CardView) slot.findViewById(R.id.cv_native_ad)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void homeAndAllPagesBackgroundColourRules() {
        start("HomeNativeBackgroundColorOnOff", true, "AllPagesNativeBackgroundOnOff", false);
        int configured = Color.parseColor("#FFF7E6");
        FrameLayout home = slot();
        adManager.populateAdmobNative(adManager.preloadedLargeNativeAd, home, true);
        // A home slot takes the configured colour and black headline text when the home flag is
        // on; with all pages off, a non-home slot keeps its default.
        assertEquals(configured, cardColor(home));
        assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.ad_headline)).getCurrentTextColor());
        FrameLayout page = slot();
        adManager.populateAdmobNative(adManager.preloadedLargeNativeAd, page, false);
        assertNotEquals(configured, cardColor(page));

        AdManager.instance = null;
        // With the home flag off a home slot keeps its default, and the count of 2 caps how many
        // non-home slots are recoloured.
        start("HomeNativeBackgroundColorOnOff", false, "AllPagesNativeBackgroundOnOff", true, "AllPagesNativeBackgroundCount", 2);
        FrameLayout homeOff = slot();
        adManager.populateAdmobNative(adManager.preloadedLargeNativeAd, homeOff, true);
        assertNotEquals(configured, cardColor(homeOff));
        int recoloured = 0;
        for (int i = 0; i < 40; i++) {
            FrameLayout slot = slot();
            adManager.populateAdmobNative(adManager.preloadedLargeNativeAd, slot, false);
            if (cardColor(slot) == configured) {
                recoloured++;
            }
        }
        // about half the slots draw a chance, and only the first two chances recolour
        assertEquals(2, recoloured);
    }

    @Test
    public void houseAdsRotateThroughTheFivePairsAndOpenTheLink() {
        start();
        // Expected images per call: the rotation starts at round 2 and wraps to round 1 on the
        // fifth, shared by the large native and the banner that alternate in the loop.
        int[] rounds = {R.drawable.qureka_round2, R.drawable.qureka_round3, R.drawable.qureka_round4, R.drawable.qureka_round5, R.drawable.qureka_round1};
        for (int i = 0; i < 5; i++) {
            FrameLayout slot = slot();
            if (i % 2 == 0) {
                adManager.showQurekaLargeNative(slot, false);
            } else {
                adManager.showQurekaBanner(slot, false);
            }
            assertEquals(rounds[i], shownResource(slot.findViewById(R.id.gif_inter_round)));
        }
        for (int i = 0; i < 5; i++) {
            // Five dialogs show the same five images in the same order, starting again at round 2.
            InterstitialAdDialog dialog = new InterstitialAdDialog(activity, true, "https://quiz.example/");
            dialog.show();
            assertEquals(rounds[i], shownResource(dialog.gifImage));
            dialog.dismiss();
        }
        idle();

        FrameLayout slot = slot();
        adManager.showQurekaBanner(slot, false);
        slot.findViewById(R.id.cv_ad_call_to_action).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://quiz.example/", opened.getDataString());
        // The house link opens through an intent carrying the link as its data and Chrome's
        // package.
        assertEquals("com.android.chrome", opened.getPackage());
    }

    @Test
    public void anEmptyHouseLinkShowsAToast() {
        start("QurekaLink", "");
        FrameLayout slot = slot();
        adManager.showQurekaLargeNative(slot, false);
        slot.findViewById(R.id.cv_native_ad).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Server Error!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHouseAppOpenDialogsCloseRunsTheCompletionAndClearsTheFlag() {
        start();
        adManager.showAppOpenAd(closing("app open"));
        AppOpenAdDialog dialog = (AppOpenAdDialog) latestDialog();
        assertTrue(dialog.isShowing());
        // WallpaperApp.isShowingAd is true while the house app-open dialog is up and is cleared by
        // its close.
        assertTrue(WallpaperApp.isShowingAd);

        dialog.findViewById(R.id.qurekaAdsClose).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(WallpaperApp.isShowingAd);
        assertEquals(List.of("app open"), closed);

        AdManager.instance = null;
        // With the house app-open ad off, the completion runs at once.
        start("QurekaAppOpenOnOff", false);
        adManager.showAppOpenAd(closing("off"));
        assertEquals(List.of("app open", "off"), closed);
    }

    @Test
    public void pushIsSetUpOnlyWithAnAppId() {
        start();
        // Without a OneSignalAppId in the config, m3.appId stays null.
        assertNull(m3.appId);

        AdManager.instance = null;
        start("OneSignalAppId", "push-app");
        // With an id given, it reaches m3.appId, and the application instance reaches both context
        // fields checked below.
        assertEquals("push-app", m3.appId);
        assertSame(WallpaperApp.mInstance, m3.context);
        assertSame(WallpaperApp.mInstance, ((ContextHolder) m3.n).context);
    }
}
