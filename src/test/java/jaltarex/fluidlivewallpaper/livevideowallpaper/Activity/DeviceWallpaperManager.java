package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/** For the test host: a device's wallpaper service keeps the size the app suggests, Robolectric's does not. */
@Implements(WallpaperManager.class)
public class DeviceWallpaperManager extends ShadowWallpaperManager {
    /**
     * Both read as 0 until suggestDesiredDimensions is called.
     */
    private int width;
    private int height;

    /**
     * Keeps the values exactly as given, with no clamping, so the getters return what the app
     * suggested.
     */
    @Implementation
    protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        width = minimumWidth;
        height = minimumHeight;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        return width;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return height;
    }
}
