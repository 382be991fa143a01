/*
 * Caches a successful banner reply. When the body's flag is true, the whole WallpaperResponse is
 * stored as JSON under 'banner', 'apiCall' is set to true, and the activity's refreshable is
 * refreshed. A failed call only shows a toast with the error message.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.WallpaperResponse;

import app.prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the banner API response and updates the banner cache
 *      and banner helper.
 */
public class BannerResponseCallback implements Callback<WallpaperResponse> {

    public final WallpaperListActivity activity;

    public BannerResponseCallback(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<WallpaperResponse> call, Throwable t) {
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
       // Each check guards the next, so a missing body or a null or false flag leaves the cache,
       // 'apiCall' and the screen unchanged.
       if (response!=null && response.body()!=null && response.body().getFlag()!=null && response.body().getFlag()) {
            String json = new Gson().toJson(response.body());
            SharedPreferences preferences = PrefsHelper.getPreferences(activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("banner", json);
            editor.apply();
            // A second editor is opened on the same preferences; apply updates memory at once, so
            // the refresh below already sees both values.
            SharedPreferences.Editor apiCallEditor = PrefsHelper.getPreferences(activity).edit();
            apiCallEditor.putBoolean("apiCall", true);
            apiCallEditor.apply();
            activity.refreshable.refresh();
        }
    }
}
