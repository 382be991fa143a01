package jaltarex.fluidlivewallpaper.livevideowallpaper;

import android.os.Build;
import android.os.Bundle;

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
        if (WallpaperApp.getInstance().getResponseData(this).getFullScreenOnOff() && Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(4098);
        }
    }
}
