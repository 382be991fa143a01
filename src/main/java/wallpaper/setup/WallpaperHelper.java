package wallpaper.setup;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Service.ThreeDWallpaperService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Static state shared by the renderers: screen size, parallax offsets and the three layer bitmaps
 * read by FrameDrawer.
 */
public class WallpaperHelper {
    public static int currentPage = 2;
    public static float scale;
    public static Bitmap baseLayer;
    //Width of the screen
    public static int screenWidth;

    public static int columns;
    public static int displayMode;
    public static float offsetX;
    public static float offsetY;
    public static ThreeDWallpaperService.ThreeDEngine engine;
    public static File[] wallpaperFiles;
    //Height of the screen
    public static int screenHeight;
    public static Bitmap middleLayer;
    public static Bitmap topLayer;

    /**
     * Scales the image to cover the desired minimum size, centre-crops it, and re-encodes it as
     * JPEG at quality 100. The result is passed to WallpaperManager; location is only used on API
     * 24+.
     */
    public void setWallpaper(Activity activity, String savePath, int location) throws IOException {
        WallpaperManager instance = WallpaperManager.getInstance(activity);
        ByteArrayInputStream inputStream;
        Bitmap decodeFile = BitmapFactory.decodeFile(savePath);
        if (decodeFile == null) {
            Toast.makeText(activity, "Setting failed, no wallpaper file is found", Toast.LENGTH_SHORT).show();
            inputStream = null;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.widthPixels;
            int i2 = displayMetrics.heightPixels;
            WallpaperManager instance2 = WallpaperManager.getInstance(activity);
            // The desired size is set to the display size, then read back, and that readback is
            // the crop target.
            instance2.suggestDesiredDimensions(i, i2);
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            displayMetrics2.widthPixels = instance2.getDesiredMinimumWidth();
            displayMetrics2.heightPixels = instance2.getDesiredMinimumHeight();
            int i3 = displayMetrics2.widthPixels;
            int i4 = displayMetrics2.heightPixels;
            double height = (double) decodeFile.getHeight();
            double width = (double) decodeFile.getWidth();
            Double.isNaN(height);
            Double.isNaN(width);
            double d = height / width;
            double d2 = (double) i4;
            double d3 = (double) i3;
            Double.isNaN(d2);
            Double.isNaN(d3);
            // Compares height/width ratios. For target 1080x1920 and image 2000x1000, 0.5 < 1.78,
            // so the height fits: 3840x1920.
            if (d < d2 / d3) {
                Double.isNaN(d2);
                Double.isNaN(d2);
                i3 = (int) (d2 / d);
            } else {
                Double.isNaN(d3);
                Double.isNaN(d3);
                i4 = (int) (d3 * d);
            }
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeFile, i3, i4, true);
            int height2 = createScaledBitmap.getHeight();
            int width2 = createScaledBitmap.getWidth();
            int i5 = displayMetrics2.heightPixels;
            int i6 = displayMetrics2.widthPixels;
            // Crops only the overflowing axis. In the example, x = (3840-1080)/2 = 1380.
            if (width2 > i6) {
                createScaledBitmap = Bitmap.createBitmap(createScaledBitmap, (width2 - i6) / 2, 0, i6, i5);
            } else {
                createScaledBitmap = Bitmap.createBitmap(createScaledBitmap, 0, (height2 - i5) / 2, i6, i5);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            createScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            inputStream = new ByteArrayInputStream(toByteArray);
        }
        // This is null only when decoding failed, so that case shows the failure toast twice.
        if (inputStream == null) {
            Toast.makeText(activity, "Setting failed, no wallpaper file is found", Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT >= 24) {
            // The four-argument form takes the location flags and passes allowBackup as true.
            instance.setStream(inputStream, null, true, location);
        } else {
            instance.setStream(inputStream);
        }
    }
}
