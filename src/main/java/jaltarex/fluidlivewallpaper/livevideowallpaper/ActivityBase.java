/*
 * Base for the app's screens. Creating any subclass clears WallpaperApp.showSplash. Each resume
 * hides the navigation bar in sticky immersive mode when the cached response enables full screen
 * on Android 6.0 or later.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBase extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WallpaperApp.showSplash = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WallpaperApp.getInstance().getResponseData(this).getFullScreenOnOff() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
