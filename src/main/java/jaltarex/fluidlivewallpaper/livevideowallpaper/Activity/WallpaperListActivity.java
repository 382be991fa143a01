/*
 * Hosts the main tab screen: onCreate wires the four tinted tab icons and the live icon to
 * onClick, shows the 3D tab and posts a banner loader after one second. Each tap first greys the
 * tinted icons, then waits for an interval interstitial before running the tab's action, which for
 * 3D is selectDefaultTab. The chosen fragment is placed in flContent by showFragment, and
 * currentFragment lets onActivityResult re-highlight the matching icon and header after request
 * 1001 returns OK. Back toggles an exit panel that shows a large native ad, with
 * WallpaperListBackAction as its callback.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.fragment.FourKFragment;
import app.fragment.LiveFragment;
import app.fragment.ThreeDFragment;
import app.ui.handlers.BannerLoader;
import app.ui.handlers.FourKTabAction;
import app.ui.handlers.LiveTabAction;
import app.ui.handlers.MoreAppTabAction;
import app.ui.handlers.SettingsTabAction;
import app.ui.handlers.WallpaperListBackAction;
import wallpaper.setup.Refreshable;

import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

public class WallpaperListActivity extends ActivityBase implements View.OnClickListener {

    public static final int initialRequest = 0;
    /**
     * Set by selectDefaultTab; onActivityResult reads its type to decide which icon and header to
     * restore.
     */
    public Fragment currentFragment;
    public AppCompatImageView icon3d;
    public AppCompatImageView icon4k;
    public AppCompatImageView iconAds;
    public AppCompatImageView iconSetting;
    public AppCompatTextView headerText;
    public Refreshable refreshable;
    /**
     * Visible means the exit panel is open; onBackPressed uses this to toggle it.
     */
    public LinearLayout exitLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK re-tints; other results leave the icons as they are.
        if ((requestCode == 1001) && (resultCode == WallpaperListActivity.RESULT_OK)) {

            resetTabColors();
            if (currentFragment instanceof ThreeDFragment) {
                icon3d.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                headerText.setText(getResources().getString(R.string._3d_wallpaper));
            } else if (currentFragment instanceof FourKFragment) {
                icon4k.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                headerText.setText(getResources().getString(R.string._4k_wallpaper));
            } else if (currentFragment instanceof LiveFragment) {
                headerText.setText(getResources().getString(R.string.live_wallpaper));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press opens the panel and loads the native ad; a second hides it again, and
        // the activity is not finished by this method itself.
        if (exitLayout.getVisibility() == View.VISIBLE) {
            exitLayout.setVisibility(View.GONE);
        } else {
            exitLayout.setVisibility(View.VISIBLE);
            AdManager.getInstance(this)
                    .showLargeNativeWithCallback(findViewById(R.id.ll_native_ad),
                            new WallpaperListBackAction(this));
        }
    }

    @Override
    public void onClick(View v) {
        // All tinted icons are greyed before any branch runs, so the chosen tab stays grey until
        // its action re-tints it after the interstitial.
        resetTabColors();
        if (v.getId() == R.id.iv3d) {
            AdManager.getInstance(this).showIntervalInterstitial(this::selectDefaultTab);
        } else if (v.getId() == R.id.iv4k) {
            AdManager.getInstance(this).showIntervalInterstitial(
                    new FourKTabAction(
                            this));
        } else if (v.getId() == R.id.ivLive) {
            // The tap shrinks the live icon to 90% and springs it back to full size over 40 ms,
            // overshooting a little.
            OvershootInterpolator interpolator = new OvershootInterpolator();
            v.setScaleY(0.9f);
            v.setScaleX(0.9f);
            v.animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(40)
                    .setInterpolator(interpolator)
                    .start();
            AdManager.getInstance(this).showIntervalInterstitial(new LiveTabAction(
                    this));
        } else if (v.getId() == R.id.ivAds) {
            AdManager.getInstance(this).showIntervalInterstitial(new MoreAppTabAction(this));
        } else if (v.getId() == R.id.ivSetting) {
            AdManager.getInstance(this).showIntervalInterstitial(
                    new SettingsTabAction(
                            this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaperlist);
        icon3d = findViewById(R.id.iv3d);
        icon4k = findViewById(R.id.iv4k);
        iconAds = findViewById(R.id.ivAds);
        iconSetting = findViewById(R.id.ivSetting);
        headerText = findViewById(R.id.tvHeader);
        ImageView ivLive = findViewById(R.id.ivLive);
        icon3d.setOnClickListener(this);
        icon4k.setOnClickListener(this);
        iconAds.setOnClickListener(this);
        iconSetting.setOnClickListener(this);
        ivLive.setOnClickListener(this);
        exitLayout = findViewById(R.id.ll_exit);
        // Icons are greyed first so that selectDefaultTab leaves the 3D icon as the only white
        // one.
        resetTabColors();
        selectDefaultTab();
        // The banner load is delayed 1000 ms on the main looper, after the first fragment has been
        // committed.
        new Handler(Looper.getMainLooper()).postDelayed(new BannerLoader(this), 1000);
    }

    public final void resetTabColors() {
        // ivLive is left out, so its tint never changes here.
        icon3d.setColorFilter(getResources().getColor(R.color.tab_unselected), PorterDuff.Mode.SRC_IN);
        icon4k.setColorFilter(getResources().getColor(R.color.tab_unselected), PorterDuff.Mode.SRC_IN);
        iconAds.setColorFilter(getResources().getColor(R.color.tab_unselected), PorterDuff.Mode.SRC_IN);
        iconSetting.setColorFilter(getResources().getColor(R.color.tab_unselected), PorterDuff.Mode.SRC_IN);
    }

    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in flContent; commit is applied asynchronously and
        // throws IllegalStateException if called after the activity's state has been saved.
        transaction.replace(R.id.flContent, fragment, null);
        transaction.commit();
    }

    public final void selectDefaultTab() {
        icon3d.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        headerText.setText(getResources().getString(R.string._3d_wallpaper));
        // A new ThreeDFragment is made on every call, so returning to the 3D tab does not keep the
        // earlier fragment's state.
        currentFragment = new ThreeDFragment();
        showFragment(currentFragment);
    }
}
