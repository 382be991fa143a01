/*
 * Builds a parallax wallpaper from three image files: onCreate decodes them into WallpaperHelper's
 * static layer fields, accelerometer callbacks write tilt offsets there, and FrameDrawer, posted
 * on the main-thread handler, reads them to draw. The range is re-read from settings on each
 * surface change and each return to visibility, which also resets the service-wide scale. Sensor
 * listening and drawing run only while visible; surface loss and destruction both go through the
 * hidden path to stop them.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Service;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.Arrays;

import app.prefs.PrefsHelper;
import wallpaper.render.FileNameComparator;
import wallpaper.render.FrameDrawer;
import wallpaper.setup.WallpaperHelper;

/**
 * The 3D live wallpaper: three layers drawn by FrameDrawer, moved against each other as the
 * device tilts, as far as the "moving_range" setting allows.
 */
public class ThreeDWallpaperService extends WallpaperService {
    /** The canvas scale FrameDrawer applies, so moved layers still cover the screen. */
    public float scaleX = 1f;
    public float scaleY = 1f;

    @Override
    public Engine onCreateEngine() {
        return new ThreeDEngine();
    }

    public class ThreeDEngine extends Engine implements SensorEventListener {
        /** 1 while an engine runs. */
        public static int status;
        public boolean visible;
        public SurfaceHolder surfaceHolder;
        public ThreeDWallpaperService service = ThreeDWallpaperService.this;
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Built with the engine so it can read the engine's state; the same instance is posted and
         * removed, which is what lets removeCallbacks find it.
         */
        public FrameDrawer drawRunnable = new FrameDrawer(this);
        public int movingRange;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            surfaceHolder = holder;
            // These statics are shared across engines, so the last engine created owns
            // WallpaperHelper.engine and the layers, and any engine's destruction sets status back
            // to 0.
            status = 1;
            WallpaperHelper.engine = this;
            // the layers PreviewApplyAction left, in name order: base, middle, top
            File[] layers = WallpaperHelper.wallpaperFiles.clone();
            // Sorting a clone leaves WallpaperHelper.wallpaperFiles in its own order; at least
            // three files are needed, or the index reads below throw.
            Arrays.sort(layers, FileNameComparator.INSTANCE);
            WallpaperHelper.baseLayer = BitmapFactory.decodeFile(layers[0].getPath());
            WallpaperHelper.middleLayer = BitmapFactory.decodeFile(layers[1].getPath());
            WallpaperHelper.topLayer = BitmapFactory.decodeFile(layers[2].getPath());
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceHolder = holder;
            WallpaperHelper.screenWidth = width;
            WallpaperHelper.screenHeight = height;
            // The range must be read before the first draw, because it also sets the scale
            // FrameDrawer applies.
            readMovingRange();
            drawRunnable.run();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (visible) {
                readMovingRange();
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
                }
                handler.post(drawRunnable);
            } else {
                sensorManager.unregisterListener(this);
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Takes the hidden path so the sensor is unregistered and pending draws removed before
            // the surface goes.
            onVisibilityChanged(false);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            onVisibilityChanged(false);
            status = 0;
            super.onDestroy();
        }

        /** Tilt moves the layers by the tilt in g times the moving range, in pixels. */
        @Override
        public void onSensorChanged(SensorEvent event) {
            // With the default range 30, a reading of 4.9 m/s² on an axis, about half of g, gives
            // an offset of about 15 px; a device lying flat and still gives 0 on both axes.
            WallpaperHelper.offsetX = event.values[0] / SensorManager.GRAVITY_EARTH * movingRange;
            WallpaperHelper.offsetY = event.values[1] / SensorManager.GRAVITY_EARTH * movingRange;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        private void readMovingRange() {
            movingRange = PrefsHelper.getPreferences(ThreeDWallpaperService.this).getInt("moving_range", 30);
            // Float division keeps the fraction: a range of 30 gives a scale of 1.3, drawing the
            // layers 30% larger so the moved edges stay on screen; 0 gives 1.
            scaleX = scaleY = 1f + movingRange / 100f;
        }
    }
}
