/*
 * Holds static state shared with the live-wallpaper drawing loop: layer bitmaps, screen size,
 * parallax offsets, the engine and a file list. Its setWallpaper method decodes an image file,
 * scales it to cover the size the WallpaperManager asks for, crops the centre, re-encodes it as
 * JPEG and installs it as the system wallpaper. On API 24 and above, location picks which screen
 * receives it.
 */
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

    public void setWallpaper(Activity activity, String savePath, int location) throws IOException {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        ByteArrayInputStream inputStream;
        Bitmap bitmap = BitmapFactory.decodeFile(savePath);
        // A failed decode leaves inputStream null, and the check below treats that as failure too.
        if (bitmap == null) {
            Toast.makeText(activity, "Setting failed, no wallpaper file is found", Toast.LENGTH_SHORT).show();
            inputStream = null;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The display size is suggested first; the desired minimum read back next is what the
            // image is fitted and cropped to.
            wallpaperManager.suggestDesiredDimensions(displayMetrics.widthPixels, displayMetrics.heightPixels);
            DisplayMetrics targetMetrics = new DisplayMetrics();
            targetMetrics.widthPixels = wallpaperManager.getDesiredMinimumWidth();
            targetMetrics.heightPixels = wallpaperManager.getDesiredMinimumHeight();
            int scaledWidth = targetMetrics.widthPixels;
            int scaledHeight = targetMetrics.heightPixels;
            double height = bitmap.getHeight();
            double width = bitmap.getWidth();
            double ratio = height / width;
            double targetHeight = scaledHeight;
            double targetWidth = scaledWidth;
            // A wider image keeps the target height and widens; a taller one keeps the target
            // width. For a 1000x500 image (ratio 0.5) and a 1080x1920 target (ratio about 1.78),
            // 0.5 is smaller, so the image is scaled to 3840x1920.
            if (ratio < targetHeight / targetWidth) {
                scaledWidth = (int) (targetHeight / ratio);
            } else {
                scaledHeight = (int) (targetWidth * ratio);
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            int scaledBitmapHeight = scaledBitmap.getHeight();
            int scaledBitmapWidth = scaledBitmap.getWidth();
            int cropHeight = targetMetrics.heightPixels;
            int cropWidth = targetMetrics.widthPixels;
            // Crops the overflowing axis around its centre; in the 3840x1920 example the crop
            // starts at x = (3840-1080)/2 = 1380 and is 1080 wide.
            if (scaledBitmapWidth > cropWidth) {
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, (scaledBitmapWidth - cropWidth) / 2, 0, cropWidth, cropHeight);
            } else {
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, (scaledBitmapHeight - cropHeight) / 2, cropWidth, cropHeight);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 keeps the JPEG as close to the bitmap as the format allows; the bytes
            // stay in memory only.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            inputStream = new ByteArrayInputStream(toByteArray);
        }
        if (inputStream == null) {
            Toast.makeText(activity, "Setting failed, no wallpaper file is found", Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Passes no crop hint and allows backup; location holds WallpaperManager flags for the
            // home screen, the lock screen or both.
            wallpaperManager.setStream(inputStream, null, true, location);
        } else {
            wallpaperManager.setStream(inputStream);
        }
    }
}
