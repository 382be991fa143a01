/*
 * Handles the reply to the ad configuration request. The body is read as text, decrypted with
 * MCrypt, parsed by Gson into ResponseData and saved to USER_PREF, and it then picks the next
 * SplashScreenActivity screen. Any failure, whether network, decryption or parsing, ends at the
 * no-internet dialog.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.MCrypt;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parses the ad configuration response and launches the splash ad,
 * update dialog, or VPN dialog.
 */
public class AdConfigCallback implements Callback<okhttp3.ResponseBody> {

    public final SplashScreenActivity activity;

    public AdConfigCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        SplashScreenActivity.showNoInternetDialog(activity);
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        try {
            // A null body or a read error throws here, and the outer catch shows the no-internet
            // dialog.
            String dataFromServer = response.body().string();

            try {
                String decrypted = new String(new MCrypt().decrypt(dataFromServer));
                ResponseData data = new Gson().fromJson(decrypted, ResponseData.class);
                SharedPreferences.Editor editor = activity.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit();
                // The parsed object is serialized again and stored as 'response_data' before any
                // routing, so it is saved even when the update dialog follows.
                editor.putString("response_data", new Gson().toJson(data));
                editor.apply();

                // The flag is compared without regard to case; a null flag throws and lands in the
                // inner catch.
                if (data.getFlag().equalsIgnoreCase("NORMAL")) {
                    if (data.getVpnOnOff()) {
                        SplashScreenActivity.showVpnDialog(activity, data);
                    } else {
                        SplashScreenActivity.showSplashAd(activity, data);
                    }
                } else {
                    // Any flag other than NORMAL is gated by version: version 10 goes to the
                    // splash ad, while 11 or higher shows the update dialog.
                    if (11 > data.getVersion()) {
                        SplashScreenActivity.showSplashAd(activity, data);
                    } else {
                        SplashScreenActivity.showUpdateDialog(activity, data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                SplashScreenActivity.showNoInternetDialog(activity);
            }

        } catch (Exception e) {
            SplashScreenActivity.showNoInternetDialog(activity);
        }
    }
}
