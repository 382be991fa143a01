/*
 * Applies the previewed wallpaper once the ad closes, choosing a path by the 'from' extra of the
 * intent. A 4K item opens a SetWallpaperDialog for the first file, which reports back to the
 * activity. A 3D item fills WallpaperHelper's static fields and opens the live picker for
 * ThreeDWallpaperService. Any other item saves the first file's path and opens the picker for
 * VideoWallpaperService. Both picker paths finish the activity.
 */
package app.ui.handlers;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Service.ThreeDWallpaperService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Service.VideoWallpaperService;

import app.ads.AdManager;
import app.fragment.SetWallpaperDialog;
import app.prefs.PrefsHelper;
import wallpaper.setup.WallpaperHelper;

import java.io.File;
import java.io.IOException;

/**
 * Applies the previewed wallpaper after the ad closes: shows the set-wallpaper
 * dialog for 4K items and opens the live wallpaper picker for 3D and video items.
 */
public final class PreviewApplyAction implements AdManager.AdCloseCallback {

    public final PreviewActivity activity;

    public PreviewApplyAction(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // With no media files nothing happens, not even the dialog.
        if (activity.mediaFiles.size() > 0) {
            // The comparison ignores case, so both '4K' and '4k' take the dialog path.
            if (!activity.getIntent().getStringExtra("from").equalsIgnoreCase("4k")) {
                if (activity.getIntent().getStringExtra("from").equalsIgnoreCase("3D")) {
                    // Each 3D apply replaces the static array with three new slots, filled in
                    // mediaFiles order.
                    WallpaperHelper.wallpaperFiles = new File[3];
                    for (int i = 0; i < activity.mediaFiles.size(); i++) {
                        WallpaperHelper.wallpaperFiles[i] = activity.mediaFiles.get(i);
                    }
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int widthPixels = displayMetrics.widthPixels;
                    // Both operands are int, so the ratio is truncated: a 1080 by 2400 screen
                    // gives 2400 / 1080 = 2.
                    WallpaperHelper.scale = displayMetrics.heightPixels / widthPixels;
                    try {
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        // When more than one activity answers the change-live-wallpaper action,
                        // the intent is pinned to the system live picker component.
                        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA).size() > 1) {
                            intent.setClassName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange");
                        }
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, ThreeDWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A launch failure is only printed, and the activity still finishes below.
                        activity.startActivityForResult(intent, 1001);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.finish();
                    return;
                }
                String absolutePath = activity.mediaFiles.get(0).getAbsolutePath();
                WallpaperManager instance = WallpaperManager.getInstance(activity);
                try {
                    // The current wallpaper is cleared before the picker opens; if clearing fails,
                    // the error is printed and the flow goes on.
                    instance.clear();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                Intent intent2 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                SharedPreferences.Editor edit = PrefsHelper.getPreferences(activity).edit();
                edit.putString("live_wall_path", absolutePath);
                edit.apply();
                // Unlike the 3D path, the picker is pinned only on Android 7.0 and below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && activity.getPackageManager().queryIntentActivities(intent2, PackageManager.GET_META_DATA).size() > 1) {
                    intent2.setClassName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange");
                }
                intent2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoWallpaperService.class));
                activity.startActivity(intent2);
                activity.finish();
                return;
            }
            SetWallpaperDialog setWallpaperDialog = new SetWallpaperDialog();
            activity.setWallpaperDialog = setWallpaperDialog;
            // The activity is the dialog's callback and keeps the dialog in setWallpaperDialog.
            setWallpaperDialog.callback = activity;
            setWallpaperDialog.wallpaperPath = activity.mediaFiles.get(0).getAbsolutePath();
            setWallpaperDialog.show(activity.getSupportFragmentManager(), "");
        }
    }
}
