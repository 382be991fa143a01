/*
 * SeekBar listener for SettingActivity that saves every progress change under moving_range in
 * PrefsHelper's preferences with apply(). The touch-tracking callbacks do nothing.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SettingActivity;

import app.prefs.PrefsHelper;

/**
 * Stores the SeekBar progress as moving range; values other than 0 are at least 20.
 */
public class SettingsSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingActivity activity;

    public SettingsSeekListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress of 0 is stored as 0, so the left end of the bar is not raised to the minimum
        // of 20.
        if (progress == 0) {
            SharedPreferences.Editor editor = PrefsHelper.getPreferences(activity).edit();
            editor.putInt("moving_range", 0);
            editor.apply();
            return;
        }
        // Values from 1 to 19 are raised to 20: progress 7 stores 20, while progress 35 stores 35.
        int p = Math.max(progress, 20);
        SharedPreferences.Editor editor = PrefsHelper.getPreferences(activity).edit();
        editor.putInt("moving_range", p);
        editor.apply();
    }
}
