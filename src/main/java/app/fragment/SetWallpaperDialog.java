/*
 * Bottom sheet offering home screen, lock screen and cancel for the image at wallpaperPath. Home
 * applies the image directly with WallpaperHelper and the system flag. Lock, on Android 10 and
 * later, stores the path in preferences and opens the live wallpaper chooser for
 * StaticWallpaperService. Both branches act on the PreviewActivity held in callback, finish it and
 * dismiss the activity's setWallpaperDialog, so callback and wallpaperPath must be set before a
 * button is tapped.
 */
package app.fragment;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Service.StaticWallpaperService;

import app.prefs.PrefsHelper;

import java.io.IOException;
import java.util.Objects;

import wallpaper.setup.Marker;
import wallpaper.setup.WallpaperHelper;

public class SetWallpaperDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public String wallpaperPath;
    public Marker callback;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set in onCreate, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.dialog_set_wallpaper, null);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatTextView setHomeScreen = contentView.findViewById(R.id.tvSetHomeScreen);
        AppCompatTextView setLockScreen = contentView.findViewById(R.id.tvSetLockScreen);
        AppCompatTextView setCancel = contentView.findViewById(R.id.tvSetCancel);

        // All three buttons share this fragment's onClick, which branches on the view id.
        setHomeScreen.setOnClickListener(this);
        setLockScreen.setOnClickListener(this);
        setCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSetCancel) {
            dismiss();
        } else if (view.getId() == R.id.tvSetHomeScreen) {
            // The cast sits outside the try, so a callback that is not a PreviewActivity throws
            // here. requireNonNull then rejects a null callback.
            PreviewActivity activity = (PreviewActivity) callback;
            Objects.requireNonNull(activity);
            try {
                RelativeLayout progressLayout = activity.progressLayout;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                try {
                    // On IOException no toast is shown and the activity is not finished, but the
                    // dialog is still dismissed below.
                    new WallpaperHelper().setWallpaper(activity, wallpaperPath, WallpaperManager.FLAG_SYSTEM);
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.set_wallpaper_successfully),
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The activity's own reference is used, so this dismisses the dialog the activity
                // stored.
                SetWallpaperDialog setWallpaperDialog = activity.setWallpaperDialog;
                if (setWallpaperDialog != null) {
                    setWallpaperDialog.dismiss();
                    RelativeLayout layout = activity.progressLayout;
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.tvSetLockScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PreviewActivity activity = (PreviewActivity) callback;
                Objects.requireNonNull(activity);
                try {
                    RelativeLayout progressLayout = activity.progressLayout;
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    // The path is saved under wallpaper_static_path_applied before the chooser
                    // opens.
                    SharedPreferences.Editor editor = PrefsHelper.getPreferences(activity).edit();
                    editor.putString("wallpaper_static_path_applied", wallpaperPath);
                    editor.apply();
                    // the image is applied through the live wallpaper picker with the static wallpaper service
                    try {
                        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        // When more than one activity handles the action, the intent is pinned to
                        // the stock live picker class.
                        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA).size() > 1) {
                            intent.setClassName("com.android.wallpaper.livepicker",
                                    "com.android.wallpaper.livepicker.LiveWallpaperChange");
                        }
                        // The extra names StaticWallpaperService in this package as the wallpaper
                        // to show. NEW_TASK lets the picker start in its own task.
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                new ComponentName(activity, StaticWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        Toast.makeText(activity, "Your device doesn't support this feature!", Toast.LENGTH_SHORT).show();
                    }
                    // The activity finishes whether or not the picker opened.
                    activity.finish();
                    SetWallpaperDialog setWallpaperDialog = activity.setWallpaperDialog;
                    if (setWallpaperDialog != null) {
                        setWallpaperDialog.dismiss();
                        RelativeLayout layout = activity.progressLayout;
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Below Android 10 nothing is stored or started, and only this message is shown.
                Toast.makeText(getActivity(), "Lock screen supported only for Android 10.0 above", Toast.LENGTH_SHORT).show();

            }
        }
    }

}
