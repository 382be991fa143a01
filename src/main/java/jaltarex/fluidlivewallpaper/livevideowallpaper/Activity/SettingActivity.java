/*
 * Runs the settings screen: onCreate shows a large native ad, loads the stored "moving_range"
 * value (30 when absent) into the seek bar and sends later changes to SettingsSeekListener. Taps
 * on four views all go through onClick, which branches on the view id. The back arrow and the
 * system back key both end in onBackPressed, which shows a back interstitial and leaves what
 * happens after it to SettingCloseAction.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.ads.AdManager;
import app.prefs.PrefsHelper;
import app.ui.handlers.OpenMoreAppsAction;
import app.ui.handlers.SettingCloseAction;
import app.ui.handlers.SettingsSeekListener;

import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

public class SettingActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Assigned in onCreate from R.id.seekRange, so it is null until onCreate has run.
     */
    public SeekBar seekRange;

    @Override
    public void onBackPressed() {
        // The activity is not finished here; SettingCloseAction gets this activity and runs once
        // the interstitial step is done.
        AdManager.getInstance(SettingActivity.this)
                .showBackInterstitial(new SettingCloseAction(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlTopNew) {
            // More apps opens only when the server response holds at least one custom ad entry;
            // with an empty list the toast is shown and no ad is requested.
            if (WallpaperApp.getInstance().getResponseData(this).getCustomadsData().size() > 0) {
                AdManager.getInstance(SettingActivity.this)
                        .showIntervalInterstitial(
                                new OpenMoreAppsAction(this));
            } else {
                Toast.makeText(this, "No more apps found", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.lnFiveStar) {
            // The store link uses getPackageName at run time, so it follows the installed package,
            // while the share text below has a fixed package name.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(browserIntent);
        } else {
            if (v.getId() == R.id.lnShare) {
                // Any exception while building or launching the chooser is printed and dropped, so
                // a failed share leaves the screen as it was.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "jaltarex.fluidlivewallpaper.livevideowallpaper" + "\n\n";
                    String shareSub = getResources().getString(R.string.app_name);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == R.id.ivBack) {
                // Routing the back arrow through onBackPressed makes it show the same interstitial
                // as the system back key.
                onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        AdManager.getInstance(SettingActivity.this).showLargeNative(findViewById(R.id.ad_native), false);
        seekRange = findViewById(R.id.seekRange);

        ImageView backBtn = findViewById(R.id.ivBack);
        LinearLayout lnFiveStar = findViewById(R.id.lnFiveStar);
        LinearLayout lnShare = findViewById(R.id.lnShare);
        RelativeLayout rlTopNew = findViewById(R.id.rlTopNew);

        backBtn.setOnClickListener(this);
        lnFiveStar.setOnClickListener(this);
        lnShare.setOnClickListener(this);
        rlTopNew.setOnClickListener(this);

        // A fresh install with no stored "moving_range" starts the bar at 30.
        seekRange.setProgress(PrefsHelper.getPreferences(SettingActivity.this)
                .getInt("moving_range", 30));
        // The listener is attached after setProgress, so loading the stored value does not reach
        // SettingsSeekListener.
        seekRange.setOnSeekBarChangeListener(new SettingsSeekListener(SettingActivity.this));

    }
}
