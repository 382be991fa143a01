/*
 * Reacts to the VPN connection outcome through qd. When the 'VpnTracking' value read from t4.D()
 * is true, a failure is reported to the server as JSON and a completion registers the activity's
 * VPN listeners. When it is false, both outcomes go straight to the splash ad with the stored
 * ResponseData.
 */
package app.ui.handlers;

import android.provider.Settings;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ApiDataClient;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ApiDataService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import g.g.t4;

import org.json.JSONObject;

import r.a.a.lq;
import r.a.a.qd;

/**
 * Handles the VPN connection result — when tracking is enabled, reports a
 * failed connection to the server or registers the VPN listeners; otherwise
 * continues to the splash ad.
 * Owned by SplashScreenActivity.
 */
public class VpnTrackingCallback implements qd {

    public final SplashScreenActivity activity;

    public VpnTrackingCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(lq error) {
        // 'VpnTracking' defaults to false, so without a stored value the splash ad follows.
        if (((g.h.b) t4.D()).a("VpnTracking", false)) {
            String vpnError = "vpn Error : " + error.toString();
            String androidId = Settings.Secure.getString(
                    activity.getApplicationContext().getContentResolver(), "android_id");
            JSONObject obj = new JSONObject();
            try {
                // The report carries the Android ID, the saved 'VpnCountry' (default 'US'),
                // NotConnected set to 1 and the error text. A put failure is printed and the
                // partly filled object is still sent.
                obj.put("AndroidId", androidId);
                obj.put("Country", ((g.h.b) t4.D()).b("VpnCountry", "US"));
                obj.put("NotConnected", 1);
                obj.put("VpnResponse", vpnError);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiDataService service = ApiDataClient.getClient().create(ApiDataService.class);
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), obj.toString());
            // The server's reply is handled by a SplashCallback bound to the same activity.
            service.getVPNResponseData(body).enqueue(new SplashCallback(activity));
        } else {
            SplashScreenActivity.showSplashAd(activity,
                    WallpaperApp.getInstance().getResponseData(activity));
        }
    }

    @Override
    public void complete() {
        if (((g.h.b) t4.D()).a("VpnTracking", false)) {
            activity.registerVpnListeners();
        } else {
            SplashScreenActivity.showSplashAd(activity,
                    WallpaperApp.getInstance().getResponseData(activity));
        }
    }
}
