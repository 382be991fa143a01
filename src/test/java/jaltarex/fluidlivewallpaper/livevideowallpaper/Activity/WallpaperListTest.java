/*
 * Robolectric tests for the wallpaper list screen: its three category tabs with paged grids that
 * mix ad rows among banners, its ads and settings tabs, the exit panel on back, and tile
 * downloads. open stores a config and builds the screen into list, which grid() and every test
 * read, so open must run first. Failures are forced by pointing the wallpapers.url system property
 * at an unreachable address, and tearDown points it back at the test server. rows and expected
 * turn adapter contents and expected id ranges into comparable lists of strings.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import static jaltarex.fluidlivewallpaper.livevideowallpaper.ScreenFlow.waitUntil;
import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idle;
import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.fragment.FourKFragment;
import app.fragment.LiveFragment;
import app.fragment.ThreeDFragment;
import app.prefs.PrefsHelper;
import common.util.AppUtils;
import appserver.AppServer;
import appserver.TestServer;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.Banner;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WallpaperListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private WallpaperListActivity list;

    @Before
    public void setUp() {
        server = TestServer.get();
        TestApp.reset();
    }

    @After
    public void tearDown() {
        System.setProperty("wallpapers.url", server.url());
    }

    private void open(Object... config) {
        TestApp.storeConfig(app, config);
        list = Robolectric.buildActivity(WallpaperListActivity.class).setup().get();
    }

    /**
     * Builds the SRC_IN filter each tab icon is compared against; white marks the selected tab,
     * tab_unselected the others.
     */
    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private RecyclerView grid() {
        return list.findViewById(R.id.rvData);
    }

    /** The grid's rows as banner ids, "ad" for an ad row. */
    private static List<String> rows(List<Banner> banners) {
        List<String> rows = new ArrayList<>();
        for (Banner banner : banners) {
            rows.add(banner.getType().equals("ad") ? "ad" : String.valueOf(banner.getId()));
        }
        return rows;
    }

    /**
     * Ids run from first to last inclusive, with an "ad" entry before each id listed in adsBefore;
     * expected(101, 118, 107, 113) gives 101 to 106, ad, 107 to 112, ad, 113 to 118, which is 20
     * rows. An id listed twice gets two ad entries.
     */
    private static List<String> expected(int first, int last, int... adsBefore) {
        List<String> rows = new ArrayList<>();
        for (int id = first; id <= last; id++) {
            for (int ad : adsBefore) {
                if (ad == id) {
                    rows.add("ad");
                }
            }
            rows.add(String.valueOf(id));
        }
        return rows;
    }

    @Test
    public void theListFetchesAndCachesTheCategoriesAndShowsThe3DGrid() {
        open();
        assertEquals("3D Wallpaper", list.headerText.getText().toString());
        assertEquals(tint(Color.WHITE), list.icon3d.getColorFilter());
        assertEquals(tint(app.getColor(R.color.tab_unselected)), list.icon4k.getColorFilter());
        // After 900 ms nothing is cached under "banner" yet; the cache and the apiCall flag are
        // checked only once the grid holds its 20 rows.
        idleFor(900);
        assertNull(PrefsHelper.getString(app, "banner"));

        ThreeDFragment threeD = (ThreeDFragment) list.currentFragment;
        assertTrue(waitUntil(() -> threeD.adapter != null && threeD.adapter.getItemCount() == 20));
        assertTrue(PrefsHelper.getString(app, "banner").contains("3D Wallpaper"));
        assertTrue(PrefsHelper.getPreferences(app).getBoolean("apiCall", false));
        // page 1 and the page fetched at once, an ad row before every sixth banner
        assertEquals(expected(101, 118, 107, 113), rows(threeD.adapter.banners));
        GridLayoutManager layout = (GridLayoutManager) grid().getLayoutManager();
        // Three columns: a banner takes one span and the ad row at position 6 takes all three,
        // filling its row.
        assertEquals(3, layout.getSpanCount());
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(0));
        assertEquals(3, layout.getSpanSizeLookup().getSpanSize(6));

        // Scrolling to the last row asks for the next page: ids 119 and 120 plus an ad before 119,
        // the next sixth banner, make 23 rows.
        grid().scrollToPosition(19);
        assertTrue(waitUntil(() -> threeD.adapter.getItemCount() == 23));
        assertEquals(expected(101, 120, 107, 113, 119), rows(threeD.adapter.banners));
        // Scrolling to the end again and idling 500 ms adds nothing, so no page is asked for after
        // the third.
        grid().scrollToPosition(22);
        idleFor(500);
        assertEquals("the last page was the third", 23, threeD.adapter.getItemCount());
    }

    @Test
    public void eachTabGoesThroughTheIntervalInterstitialAndSetsHeaderAndTint() {
        // With GoogleIntervalCount 1 the tab click is counted at once, but the header only changes
        // once idle() has run the interstitial path.
        open("GoogleIntervalCount", 1, "ShowDialogBeforeAds", false);
        list.findViewById(R.id.iv4k).performClick();
        assertEquals(1, AdManager.interClickCount);
        assertNotEquals("4K Wallpaper", list.headerText.getText().toString());
        idle();
        assertEquals("4K Wallpaper", list.headerText.getText().toString());
        assertEquals(tint(Color.WHITE), list.icon4k.getColorFilter());
        assertEquals(tint(app.getColor(R.color.tab_unselected)), list.icon3d.getColorFilter());
        FourKFragment fourK = (FourKFragment) list.currentFragment;
        // The 4K rows are 301 to 312 with an ad before 307, plus the trailing ad, 14 in all.
        assertTrue(waitUntil(() -> fourK.adapter != null && fourK.adapter.getItemCount() == 14));
        List<String> fourKRows = expected(301, 312, 307);
        fourKRows.add("ad");
        assertEquals("the second page completes a group of six, so an ad row follows", fourKRows, rows(fourK.adapter.banners));

        list.findViewById(R.id.ivLive).performClick();
        idle();
        assertEquals("Live Wallpaper", list.headerText.getText().toString());
        LiveFragment live = (LiveFragment) list.currentFragment;
        assertTrue(waitUntil(() -> live.adapter != null));
        // Live rows are 201 to 208 with an ad before 207.
        assertEquals(expected(201, 208, 207), rows(live.adapter.banners));

        list.findViewById(R.id.ivAds).performClick();
        idle();
        assertEquals(tint(Color.WHITE), list.iconAds.getColorFilter());
        // The ads tab is tinted white and starts the more-apps screen for a result.
        Intent more = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());

        list.findViewById(R.id.ivSetting).performClick();
        idle();
        assertEquals(tint(Color.WHITE), list.iconSetting.getColorFilter());
        assertEquals(tint(app.getColor(R.color.tab_unselected)), list.iconAds.getColorFilter());
        // The settings tab starts its screen with request code 1001; the record is kept so the
        // same intent can be answered below.
        ShadowResult result = new ShadowResult(shadowOf(list).getNextStartedActivityForResult());
        assertEquals(SettingActivity.class.getName(), result.intent.getComponent().getClassName());
        assertEquals(1001, result.requestCode);

        list.findViewById(R.id.iv4k).performClick();
        idle();
        // Tints are cleared and RESULT_OK is delivered for the settings request; the 4K tab, the
        // last one chosen, must be white again.
        list.resetTabColors();
        shadowOf(list).receiveResult(result.intent, Activity.RESULT_OK, null);
        assertEquals(tint(Color.WHITE), list.icon4k.getColorFilter());
        // Five tab clicks in this test, 4K, Live, ads, settings and 4K again, each counted once.
        assertEquals(5, AdManager.interClickCount);
    }

    /**
     * Copies the intent and request code out of Robolectric's IntentForResult so the test can hand
     * the intent back through receiveResult.
     */
    private static class ShadowResult {
        final Intent intent;
        final int requestCode;

        ShadowResult(org.robolectric.shadows.ShadowActivity.IntentForResult result) {
            this.intent = result.intent;
            this.requestCode = result.requestCode;
        }
    }

    @Test
    public void aFetchFailureShowsItsMessageAndAnEmptyCategoryShowsNoData() {
        System.setProperty("wallpapers.url", "http://127.0.0.1:1/");
        // The cached categories hold category 1 with no banners and total_page 0; with the fetch
        // failing, the toast must name the failing host, the no-data text shows, the shimmer hides
        // and no adapter is made.
        PrefsHelper.getPreferences(app).edit().putString("banner", "{\"flag\":true,\"data\":[{\"id\":1,\"banners\":[],\"total_page\":0}]}").apply();
        open();
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoDataFound).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.clShimmer).getVisibility());
        assertNull(((ThreeDFragment) list.currentFragment).adapter);
    }

    /** The ranges the adapter reports as inserted, as "start+count". */
    private static List<String> insertions(RecyclerView.Adapter<?> adapter) {
        List<String> ranges = new ArrayList<>();
        // The observer is added after the first pages are in, so only later insertions are
        // recorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                ranges.add(start + "+" + count);
            }
        });
        return ranges;
    }

    @Test
    public void aFailedPageLeavesTheListAsItIsUntilTheNextScrollAsksAgain() {
        open("GoogleIntervalCount", 1, "ShowDialogBeforeAds", false);
        ThreeDFragment threeD = (ThreeDFragment) list.currentFragment;
        assertTrue(waitUntil(() -> threeD.adapter != null && threeD.adapter.getItemCount() == 20));
        // The next page is asked for at an unreachable address; once loading clears, the list
        // still has its 20 rows.
        System.setProperty("wallpapers.url", "http://127.0.0.1:1/");
        grid().scrollToPosition(19);
        assertTrue(waitUntil(() -> !threeD.loading));
        assertEquals(20, threeD.adapter.getItemCount());
        System.setProperty("wallpapers.url", server.url());
        List<String> inserted = insertions(threeD.adapter);
        // Scrolling away and back to the last row asks again, and the single insertion is the 3
        // rows at position 20.
        grid().scrollToPosition(0);
        idle();
        grid().scrollToPosition(19);
        assertTrue(waitUntil(() -> threeD.adapter.getItemCount() == 23));
        assertEquals(List.of("20+3"), inserted);

        // the 4K page fetched at once fails too
        System.setProperty("wallpapers.url", "http://127.0.0.1:1/");
        list.findViewById(R.id.iv4k).performClick();
        idle();
        FourKFragment fourK = (FourKFragment) list.currentFragment;
        assertTrue(waitUntil(() -> fourK.adapter != null && !fourK.loadingMore));
        // Only the first 4K page is in, 301 to 309 with an ad before 307, making 10 rows; the
        // later scroll inserts 310 to 312 and the trailing ad, 4 rows at position 10.
        assertEquals(10, fourK.adapter.getItemCount());
        System.setProperty("wallpapers.url", server.url());
        List<String> fourKInserted = insertions(fourK.adapter);
        grid().scrollToPosition(9);
        assertTrue(waitUntil(() -> fourK.adapter.getItemCount() == 14));
        assertEquals(List.of("10+4"), fourKInserted);
    }

    @Test
    public void backShowsTheExitPanelWhoseCloseLeadsToTheExitScreen() {
        open("ShowDialogBeforeAds", false);
        // Back shows the exit panel instead of leaving; its action opens the exit screen and hides
        // the panel.
        list.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, list.exitLayout.getVisibility());
        list.findViewById(R.id.cv_ad_call_to_action2).performClick();
        idle();
        assertEquals(ExitActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, list.exitLayout.getVisibility());
    }

    @Test
    public void tilesDownloadTheirFilesAndOpenThePreviewOnceDone() throws Exception {
        open("GoogleIntervalCount", 1, "ShowDialogBeforeAds", false);
        ThreeDFragment threeD = (ThreeDFragment) list.currentFragment;
        assertTrue(waitUntil(() -> threeD.adapter != null && grid().getChildCount() > 0));
        View tile = grid().getChildAt(0);
        // A tile not yet downloaded shows its download icon.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.ivDownload).getVisibility());

        tile.findViewById(R.id.cvThreeDClick).performClick();
        // The dialog is taken once here so the later wait watches this same dialog object.
        android.app.Dialog dialog = threeD.adapter.progressDialog;
        assertTrue(dialog.isShowing());
        assertTrue(waitUntil(() -> !dialog.isShowing()));
        // The 3D download leaves three entries in the wallpaper folder for id 101, and the zip
        // file under the 3D folder is gone.
        File folder = new File(AppUtils.getWallpaperFolder(app) + "101");
        assertEquals(3, folder.list().length);
        assertFalse("the zip is deleted", new File(AppUtils.getThreeDFolder(app) + "101").exists());
        assertTrue(waitUntil(() -> grid().getChildAt(0).findViewById(R.id.ivDone).getVisibility() == View.VISIBLE));

        // A second click on the downloaded tile opens the preview with from "3D", its id and its
        // icon URL.
        grid().getChildAt(0).findViewById(R.id.cvThreeDClick).performClick();
        idle();
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("3D", preview.getStringExtra("from"));
        assertEquals("101", preview.getStringExtra("id"));
        assertTrue(preview.getStringExtra("icon").endsWith("/files/3d1.png"));
    }

    @Test
    public void fourKAndLiveTilesDownloadTheirFileAndCancelDeletesIt() {
        open("GoogleIntervalCount", 1, "ShowDialogBeforeAds", false);
        list.findViewById(R.id.iv4k).performClick();
        idle();
        FourKFragment fourK = (FourKFragment) list.currentFragment;
        assertTrue(waitUntil(() -> fourK.adapter != null && grid().getChildCount() > 0));
        grid().getChildAt(0).findViewById(R.id.cvFourKClick).performClick();
        // The 4K download dialog carries a native ad view, closes when done and leaves its
        // progress at "(100%)".
        assertNotNull("the dialog shows a native ad", fourK.adapter.dialog.findViewById(R.id.uadview));
        assertTrue(waitUntil(() -> !fourK.adapter.dialog.isShowing()));
        assertEquals("(100%)", fourK.adapter.progressText.getText().toString());
        File image = new File(AppUtils.getWallpaperFolder(app) + "301/wallpaper.jpg");
        // The saved image must be exactly as long as the stub file the server sends, read through
        // a path relative to the working directory.
        assertEquals(new File("stubs/server/files/4k1.jpg").length(), image.length());
        assertTrue(waitUntil(() -> grid().getChildAt(0).findViewById(R.id.ivDone).getVisibility() == View.VISIBLE));

        list.findViewById(R.id.ivLive).performClick();
        idle();
        LiveFragment live = (LiveFragment) list.currentFragment;
        assertTrue(waitUntil(() -> live.adapter != null && grid().getChildCount() > 0));
        grid().getChildAt(0).findViewById(R.id.cvLiveClick).performClick();
        // Cancel on the live dialog stops the download, leaves the progress text at "(0%)" and
        // removes the whole folder for id 201.
        live.adapter.dialog.findViewById(R.id.btn_cancel).performClick();
        File folder = new File(AppUtils.getWallpaperFolder(app) + "201");
        assertTrue(waitUntil(() -> live.adapter.downloading && !new File(folder, "video.mp4").exists()));
        assertEquals("(0%)", live.adapter.progressText.getText().toString());
        assertFalse("a cancelled tile is not shown as downloaded", folder.exists());
    }

    @Test
    public void aFailedDownloadClosesItsDialogAndLeavesTheTileToDownload() {
        open("GoogleIntervalCount", 1, "ShowDialogBeforeAds", false);
        ThreeDFragment threeD = (ThreeDFragment) list.currentFragment;
        assertTrue(waitUntil(() -> threeD.adapter != null && grid().getChildCount() > 0));
        // Pointing the first banner at an unreachable address makes the 3D download fail; its
        // dialog must still close.
        threeD.adapter.banners.get(0).setBanner("http://127.0.0.1:1/3d1.zip");
        grid().getChildAt(0).findViewById(R.id.cvThreeDClick).performClick();
        assertTrue("the 3D dialog closes", waitUntil(() -> !threeD.adapter.progressDialog.isShowing()));
        assertTrue(threeD.adapter.downloading);

        // the known size is zero: the download stops after the file is opened
        list.findViewById(R.id.iv4k).performClick();
        idle();
        FourKFragment fourK = (FourKFragment) list.currentFragment;
        assertTrue(waitUntil(() -> fourK.adapter != null && grid().getChildCount() > 0));
        // A known size of zero stops the 4K download; the tile folder is removed and the download
        // icon comes back.
        fourK.adapter.banners.get(0).setBannerSize(0);
        grid().getChildAt(0).findViewById(R.id.cvFourKClick).performClick();
        assertTrue(waitUntil(() -> !fourK.adapter.dialog.isShowing()));
        assertFalse("no partial 4K file or folder is left", new File(AppUtils.getWallpaperFolder(app) + "301").exists());
        assertTrue(waitUntil(() -> grid().getChildAt(0).findViewById(R.id.ivDownload).getVisibility() == View.VISIBLE));

        list.findViewById(R.id.ivLive).performClick();
        idle();
        LiveFragment live = (LiveFragment) list.currentFragment;
        assertTrue(waitUntil(() -> live.adapter != null && grid().getChildCount() > 0));
        // A file the server lacks makes the live download fail; its dialog closes and no folder
        // for id 201 remains.
        live.adapter.banners.get(0).setBanner(server.url() + "files/missing.mp4");
        grid().getChildAt(0).findViewById(R.id.cvLiveClick).performClick();
        assertTrue("the live dialog closes", waitUntil(() -> !live.adapter.dialog.isShowing()));
        assertTrue(live.adapter.downloading);
        assertFalse(new File(AppUtils.getWallpaperFolder(app) + "201").exists());
    }
}
