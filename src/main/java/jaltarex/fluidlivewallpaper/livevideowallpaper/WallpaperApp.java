package jaltarex.fluidlivewallpaper.livevideowallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import e.d.a.c;
import e.i.c.a;

import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;

import g.f.e.j_2;

public class WallpaperApp extends Application {

    public static SharedPreferences preferences;
    public static WallpaperApp mInstance;
    public static boolean adsLoaded = false;
    public static boolean showSplash = true;


    public static WallpaperApp getInstance() {
        if (mInstance == null)
            mInstance = new WallpaperApp();
        return mInstance;
    }

    public ResponseData getResponseData(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        String json = preferences.getString("response_data", "");
        ResponseData responseData = new j_2().d(json, ResponseData.class);
        return responseData;
    }

    public void openCustomTab(Context context, String url) {
        int colorPrimary = a.b(context, R.color.colorPrimary);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        final Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        browserIntent.putExtras(bundle);
        browserIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", colorPrimary);
        if (!url.equals("")) {
            browserIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            c customTabsIntent = new c(browserIntent, null);
            Uri uri = Uri.parse(url);
            try {
                customTabsIntent.a.setPackage("com.android.chrome").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.a.setData(uri);
                Object lock = a.a_4;
                a.a_2.b(context, customTabsIntent.a, null);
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
        preferences = getSharedPreferences(getPackageName(), 0);
    }
}
