/*
 * Application class holding static app-wide state: the package-named preferences, the instance set
 * in onCreate, and flags that screens read and write. It also parses the cached server response
 * from USER_PREF. Its link helper opens links through the com.android.chrome package, falling back
 * to any app that can view the link.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;

public class WallpaperApp extends Application {

    public static SharedPreferences preferences;
    public static WallpaperApp mInstance;
    public static boolean adsLoaded = false;
    public static boolean showSplash = true;
    public static boolean isShowingAd = false;


    /**
     * Normally returns the instance set in onCreate. A call before that constructs a WallpaperApp
     * with no context attached, which stays the instance until onCreate replaces it.
     */
    public static WallpaperApp getInstance() {
        if (mInstance == null)
            mInstance = new WallpaperApp();
        return mInstance;
    }

    public ResponseData getResponseData(Activity activity) {
        // Reads USER_PREF, not the static preferences. The JSON is parsed again on every call,
        // with nothing cached in memory.
        SharedPreferences preferences = activity.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        String json = preferences.getString("response_data", "");
        return new Gson().fromJson(json, ResponseData.class);
    }

    public void openCustomTab(Context context, String url) {
        int colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        final Bundle bundle = new Bundle();
        // The custom-tab extras are set by hand: a null session binder and the primary color for
        // the toolbar.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        browserIntent.putExtras(bundle);
        browserIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", colorPrimary);
        // An empty URL opens nothing.
        if (!url.equals("")) {
            browserIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            Uri uri = Uri.parse(url);
            try {
                // NEW_TASK is set because the context may not be an activity. If starting the
                // com.android.chrome intent throws, for example because the package is absent, a
                // plain VIEW intent lets any app handle the link.
                browserIntent.setPackage("com.android.chrome").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setData(uri);
                ContextCompat.startActivity(context, browserIntent, null);
            } catch (Exception e) {
                e.printStackTrace();
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // MainActivity writes PrivacyShow through these package-named preferences.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }
}
