/*
 * Runs the three wallpaper engines against BitmapSurfaceHolder and the Robolectric shadows, with
 * native graphics so drawn pixels can be read back. The 3D engine is fed the layers from the stub
 * 3D zip and checked for pixels, its frame timing and how far it moves the layers under
 * accelerometer tilt. The video engine is checked for muted looping playback that follows
 * visibility, and the static engine for how it scales and centres the saved image. Settings go
 * through PrefsHelper preferences before each service is created.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.prefs.PrefsHelper;
import wallpaper.setup.WallpaperHelper;
import wallpaper.setup.ZipExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperServicesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Commits one preference synchronously. An Integer is stored as an int, and any other value is
     * cast to String.
     */
    private static void setting(String key, Object value) {
        if (value instanceof Integer) {
            PrefsHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, (Integer) value).commit();
        } else {
            PrefsHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, (String) value).commit();
        }
    }

    private ThreeDWallpaperService.ThreeDEngine threeDEngine(int movingRange) {
        // the layers a downloaded 3D wallpaper leaves, handed over as PreviewApplyAction does
        File folder = new File(tmp.getRoot(), "101");
        // The stub 3D zip is extracted into a fresh temporary folder; the assertion fails if
        // extraction reports failure.
        assertTrue(ZipExtractor.extractZip("stubs/server/files/3d1.zip", folder.getPath()));
        File[] files = folder.listFiles();
        // The three extracted files are reordered as files[2], files[0], files[1] before the
        // engine receives them as its layers.
        WallpaperHelper.wallpaperFiles = new File[]{files[2], files[0], files[1]};
        // Set before the service exists, so the engine is created with this moving range.
        setting("moving_range", movingRange);
        ThreeDWallpaperService service = Robolectric.setupService(ThreeDWallpaperService.class);
        return (ThreeDWallpaperService.ThreeDEngine) service.onCreateEngine();
    }

    /** The device tilts: the accelerometer tells the listeners registered with it. */
    private static void tilt(float x, float y) {
        // Sends one event with values (x, y, 0) to the listeners registered on the default
        // accelerometer.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, 0}).build());
    }

    @Test
    public void theThreeDEngineDrawsItsThreeLayersWhileVisible() {
        ThreeDWallpaperService.ThreeDEngine engine = threeDEngine(0);
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(90, 160);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, 90, 160);
        // onCreate and onSurfaceChanged post no frame while the engine is hidden.
        assertEquals("nothing is drawn while hidden", 0, holder.frames);

        engine.onVisibilityChanged(true);
        // Frames are drawn on the engine's handler looper, so that looper must be idled for
        // drawing to happen.
        shadowOf(engine.handler.getLooper()).idle();
        assertEquals(1, holder.frames);
        Bitmap frame = holder.bitmap;
        // Sampled points: (4,4) shows the base layer, (4,80) the middle layer and (45,80) the top
        // layer.
        assertEquals("base", Color.rgb(220, 38, 38), frame.getPixel(4, 4));
        assertEquals("middle", Color.WHITE, frame.getPixel(4, 80));
        assertEquals("top", Color.BLACK, frame.getPixel(45, 80));

        // 25 ms of handler time brings exactly one more frame; after hiding, 100 ms brings none.
        shadowOf(engine.handler.getLooper()).idleFor(java.time.Duration.ofMillis(25));
        assertEquals("it keeps drawing", 2, holder.frames);
        engine.onVisibilityChanged(false);
        shadowOf(engine.handler.getLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(2, holder.frames);

        // a layer not loaded yet: the locked canvas is still posted and the frame tried again
        Bitmap top = WallpaperHelper.topLayer;
        // With the top layer gone, the frame is still posted; restoring the layer and advancing 25
        // ms gives the fourth frame.
        WallpaperHelper.topLayer = null;
        engine.onVisibilityChanged(true);
        shadowOf(engine.handler.getLooper()).idle();
        assertEquals(3, holder.frames);
        WallpaperHelper.topLayer = top;
        shadowOf(engine.handler.getLooper()).idleFor(java.time.Duration.ofMillis(25));
        assertEquals(4, holder.frames);
    }

    @Test
    public void theLayersFollowTheTiltTimesTheMovingRange() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer with the shadow sensor manager, so the engine has a sensor to
        // listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ThreeDWallpaperService.ThreeDEngine engine = threeDEngine(30);
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(90, 160);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, 90, 160);
        engine.onVisibilityChanged(true);
        // With a moving range of 30, x = g/2 gives offsetX 30 × 0.5 = 15, and y = −g/4 gives
        // offsetY 30 × −0.25 = −7.5; scaleX is asserted as 1.3.
        tilt(SensorManager.GRAVITY_EARTH / 2, -SensorManager.GRAVITY_EARTH / 4);
        assertEquals(15f, WallpaperHelper.offsetX, 0.001f);
        assertEquals(-7.5f, WallpaperHelper.offsetY, 0.001f);
        assertEquals(1.3f, engine.service.scaleX, 0.001f);

        // A second engine with range 0: full tilt on both axes gives offsets of 0, read from the
        // same static fields of WallpaperHelper.
        ThreeDWallpaperService.ThreeDEngine still = threeDEngine(0);
        still.onCreate(holder);
        still.onSurfaceChanged(holder, 0, 90, 160);
        engine.onVisibilityChanged(false);
        still.onVisibilityChanged(true);
        tilt(SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH);
        assertEquals(0f, WallpaperHelper.offsetX, 0f);
        assertEquals(0f, WallpaperHelper.offsetY, 0f);
    }

    @Test
    public void theVideoEngineLoopsTheSavedVideoMuted() {
        String path = new File(tmp.getRoot(), "video.mp4").getPath();
        setting("live_wall_path", path);
        // Registers media info for the path (1000 ms duration, no preparation delay), so the
        // shadow player can open a file that was never written.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        VideoWallpaperService.VideoEngine engine = (VideoWallpaperService.VideoEngine) service.onCreateEngine();

        // Creating the surface starts playback: the source is the saved path, looping is on, the
        // left volume is 0 and the player is playing.
        engine.onSurfaceCreated(new BitmapSurfaceHolder(90, 160));
        MediaPlayer player = engine.mediaPlayer;
        ShadowMediaPlayer shadow = Shadow.extract(player);
        assertEquals(DataSource.toDataSource(path), shadow.getDataSource());
        assertTrue(player.isLooping());
        assertEquals(0f, shadow.getLeftVolume(), 0f);
        assertTrue(player.isPlaying());

        // Hiding pauses the player, showing resumes it, and onDestroy leaves it in the END state.
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        engine.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }

    @Test
    public void theStaticEngineDrawsTheSavedImageCoveringTheSurface() throws IOException {
        // a 20x10 image, left half red and right half blue, on a 10x10 surface: scaled by 1 and
        // centred, so the surface shows the middle: red on the left, blue on the right
        Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // The image is red everywhere first; then columns 10 to 19 are painted blue.
        image.eraseColor(Color.RED);
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                image.setPixel(x, y, Color.BLUE);
            }
        }
        File file = tmp.newFile("wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The static engine reads the image path from this preference.
        setting("wallpaper_static_path_applied", file.getPath());
        StaticWallpaperService service = Robolectric.setupService(StaticWallpaperService.class);
        StaticWallpaperService.StaticEngine engine = (StaticWallpaperService.StaticEngine) service.onCreateEngine();
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(10, 10);

        // Scale is max(10/20, 10/10) = 1, and centring shifts the image 5 left: pixel x 2 reads
        // image x 7 (red), x 7 reads image x 12 (blue).
        engine.onSurfaceChanged(holder, 0, 10, 10);
        assertEquals(Color.RED, holder.bitmap.getPixel(2, 5));
        assertEquals(Color.BLUE, holder.bitmap.getPixel(7, 5));
        engine.onVisibilityChanged(true);
        // Both the surface change and the visibility change draw, giving 2 frames.
        assertEquals(2, holder.frames);

        BitmapSurfaceHolder tall = new BitmapSurfaceHolder(10, 40);
        // Scaled by 4, the image is 80 wide and shifted 35 left: x 9 reads scaled x 44, which is
        // image x 11 (blue), and x 0 reads 35, image x 8.75 (red).
        engine.onSurfaceChanged(tall, 0, 10, 40);
        assertEquals("scaled by 4 to cover the height", Color.BLUE, tall.bitmap.getPixel(9, 39));
        assertEquals(Color.RED, tall.bitmap.getPixel(0, 0));
    }
}
