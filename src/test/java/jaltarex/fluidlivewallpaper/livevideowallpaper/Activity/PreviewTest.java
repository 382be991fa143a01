/*
 * Robolectric tests for the wallpaper preview screen across its three kinds: live video, 4K image
 * and 3D. They cover how each kind previews and how Set wallpaper runs through the watch-video
 * dialog and the interstitial before applying the wallpaper. Every test starts from a reset stub
 * server and app, with the interval counts set to 1 and ShowDialogBeforeAds off. The preview
 * helper puts the wallpaper's files where a download would leave them, or leaves none, then opens
 * the screen. Native graphics and the DeviceWallpaperManager shadow make the set bitmap and the
 * suggested size real.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import static jaltarex.fluidlivewallpaper.livevideowallpaper.ScreenFlow.waitUntil;
import static jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import app.ads.AdManager;
import app.fragment.SetWallpaperDialog;
import app.prefs.PrefsHelper;
import appserver.AppServer;
import appserver.TestServer;
import common.util.AppUtils;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Service.StaticWallpaperService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Service.ThreeDWallpaperService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Service.VideoWallpaperService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.TestApp;
import wallpaper.setup.WallpaperHelper;
import wallpaper.setup.ZipExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceWallpaperManager.class)
public class PreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        TestApp.reset();
        TestApp.storeConfig(app, "GoogleIntervalCount", 1, "ShowDialogBeforeAds", false, "GoogleBackInterIntervalCount", 1);
    }

    /** Opens the preview of a wallpaper whose files were downloaded as its tile leaves them. */
    private PreviewActivity preview(String from, String id, String icon, String file, String name) throws IOException {
        File folder = new File(AppUtils.getWallpaperFolder(app) + id);
        // A .zip is extracted into the id folder, and any other file is copied in under the given
        // name; a null file leaves the folder untouched, standing for a wallpaper that was never
        // downloaded.
        if (file != null && file.endsWith(".zip")) {
            assertTrue(ZipExtractor.extractZip(file, folder.getPath()));
        } else if (file != null) {
            folder.mkdirs();
            Files.copy(new File(file).toPath(), new File(folder, name).toPath());
        }
        // The icon extra is a URL under the stub server's files path, and live previews use it as
        // the video path.
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("from", from).putExtra("id", id).putExtra("icon", server.url() + "files/" + icon);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** Set wallpaper, then the watch dialog's button, then the interstitial. */
    private static void setWallpaper(PreviewActivity preview) {
        preview.findViewById(R.id.btnSetWallpaper).performClick();
        Dialog watch = ShadowDialog.getLatestDialog();
        assertEquals("Please watch a short video to unlock this 4K wallpaper.", ((TextView) watch.findViewById(R.id.tvMessage)).getText().toString());
        // Watching dismisses the dialog; idle then runs the interstitial and the steps after it.
        watch.findViewById(R.id.btnWatchVideo).performClick();
        assertFalse(watch.isShowing());
        idle();
    }

    private static ComponentName pickedService(Intent picker) {
        // Live wallpapers are applied through the system chooser intent, whose component extra
        // names the service it would install.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        return picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
    }

    @Test
    public void aLivePreviewPlaysTheVideoMutedAndLooping() throws IOException {
        PreviewActivity preview = preview("live", "201", "live1.mp4", null, null);
        ShadowVideoView video = shadowOf(preview.videoView);
        assertEquals(View.VISIBLE, preview.videoView.getVisibility());
        assertEquals(View.GONE, preview.wallpaperImage.getVisibility());
        assertEquals(server.url() + "files/live1.mp4", video.getVideoPath());

        MediaPlayer player = new MediaPlayer();
        // The prepared callback is fired by hand with a fresh player; the screen must set looping
        // and zero volume on it, start playback and hide the loading text.
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, preview.loadingText.getVisibility());
    }

    @Test
    public void imagePreviewsShowTheImageAndThe3DOneZooms() throws IOException {
        PreviewActivity fourK = preview("4k", "301", "4k1.png", null, null);
        // Images load asynchronously, so waitUntil polls until a drawable is set; only the 3D
        // preview attaches a zoom animation.
        assertTrue(waitUntil(() -> fourK.wallpaperImage.getDrawable() != null));
        assertNull(fourK.wallpaperImage.getAnimation());

        PreviewActivity threeD = preview("3D", "101", "3d1.png", null, null);
        assertTrue(waitUntil(() -> threeD.wallpaperImage.getDrawable() != null));
        assertNotNull(threeD.wallpaperImage.getAnimation());
    }

    @Test
    public void backGoesThroughTheBackInterstitial() throws IOException {
        PreviewActivity preview = preview("4k", "301", "4k1.png", null, null);
        preview.onBackPressed();
        // With the back interval count at 1, the first back press shows the back interstitial, and
        // the screen closes only after idle runs past it.
        assertEquals(1, AdManager.backInterCount);
        assertFalse(preview.isFinishing());
        idle();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void a4KWallpaperIsSetOnTheHomeScreenCroppedToTheDisplay() throws IOException {
        PreviewActivity preview = preview("4k", "301", "4k1.png", "stubs/server/files/4k1.jpg", "wallpaper.jpg");
        setWallpaper(preview);
        SetWallpaperDialog sheet = preview.setWallpaperDialog;
        assertTrue(sheet.getDialog().isShowing());
        sheet.getDialog().findViewById(R.id.tvSetHomeScreen).performClick();

        // The DeviceWallpaperManager shadow keeps the suggested size, so a set bitmap matching the
        // display's width and height shows the image was cropped to the display.
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, set.getWidth());
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, set.getHeight());
        assertEquals(app.getString(R.string.set_wallpaper_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void a4KWallpaperIsSetOnTheLockScreenThroughTheStaticWallpaperService() throws IOException {
        PreviewActivity preview = preview("4k", "301", "4k1.png", "stubs/server/files/4k1.jpg", "wallpaper.jpg");
        setWallpaper(preview);
        preview.setWallpaperDialog.getDialog().findViewById(R.id.tvSetLockScreen).performClick();
        // The lock screen is not set from a bitmap: the copied file's absolute path is saved for
        // StaticWallpaperService, and the live wallpaper chooser opens for that service.
        String path = new File(AppUtils.getWallpaperFolder(app) + "301/wallpaper.jpg").getAbsolutePath();
        assertEquals(path, PrefsHelper.getString(app, "wallpaper_static_path_applied"));
        assertEquals(new ComponentName(app, StaticWallpaperService.class), pickedService(shadowOf(app).getNextStartedActivity()));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void a3DWallpaperHandsItsLayersToTheThreeDService() throws IOException {
        PreviewActivity preview = preview("3D", "101", "3d1.png", "stubs/server/files/3d1.zip", null);
        setWallpaper(preview);
        // The 3D zip extracts to three layer files listed in WallpaperHelper.wallpaperFiles. This
        // chooser is started for a result from the preview itself, so it is read from the
        // activity's shadow rather than the application's.
        assertEquals(3, Arrays.stream(WallpaperHelper.wallpaperFiles).filter(File::exists).count());
        assertEquals(new ComponentName(app, ThreeDWallpaperService.class), pickedService(shadowOf(preview).getNextStartedActivityForResult().intent));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aLiveWallpaperSavesItsPathForTheVideoService() throws IOException {
        PreviewActivity preview = preview("live", "201", "live1.mp4", "stubs/server/files/live1.mp4", "video.mp4");
        setWallpaper(preview);
        // The video's absolute path is saved under live_wall_path for VideoWallpaperService to
        // play.
        assertEquals(new File(AppUtils.getWallpaperFolder(app) + "201/video.mp4").getAbsolutePath(), PrefsHelper.getString(app, "live_wall_path"));
        assertEquals(new ComponentName(app, VideoWallpaperService.class), pickedService(shadowOf(app).getNextStartedActivity()));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void withoutDownloadedFilesNothingIsApplied() throws IOException {
        // Id 209 gets no files, so after the watch step nothing is saved, no chooser opens and the
        // screen stays open.
        PreviewActivity preview = preview("live", "209", "live1.mp4", null, null);
        setWallpaper(preview);
        assertNull(PrefsHelper.getString(app, "live_wall_path"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }
}
