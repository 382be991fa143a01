/*
 * Retrofit callback for the splash request that ignores both the body and the outcome. onResponse
 * and onFailure each run a task on the UI thread that calls SplashScreenActivity.showSplashAd with
 * ResponseData taken from WallpaperApp. Error responses and failed calls therefore continue
 * exactly as successful ones do.
 */
package app.ui.handlers;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback; on success and on failure the splash screen continues
 * with the response data of the app.
 */
public class SplashCallback implements Callback<okhttp3.ResponseBody> {

    public final SplashScreenActivity activity;

    public SplashCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so the thread the callback arrives on does not matter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashScreenActivity.showSplashAd(activity,
                        WallpaperApp.getInstance().getResponseData(activity));
            }
        });
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashScreenActivity.showSplashAd(activity,
                        WallpaperApp.getInstance().getResponseData(activity));
            }
        });
    }
}
