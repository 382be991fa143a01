/*
 * Runs the splash screen and decides the startup path before the app continues. onCreate registers
 * a callback with np.c: a CONNECTED state goes straight to showSplashAd and finishes the activity,
 * while any other state or an error posts the version code, package name and Android id through
 * requestAppData, whose response AdConfigCallback handles. The static dialog helpers build update,
 * VPN and no-internet dialogs and hand their buttons to listener classes that get this activity.
 * startVpnService copies VPN settings from the response data into stored preferences, sets up a
 * notification channel and transport settings, registers the access provider once, then calls
 * connectVpn. connectVpn and loadVpnInfo both end in showSplashAd, which shows an app-open ad or
 * runs SplashRouteAction.onAdClosed directly.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AppOpenLoadListener;
import app.ui.handlers.AdConfigCallback;
import app.ui.handlers.NoInternetRetryListener;
import app.ui.handlers.ServiceCheckRunnable;
import app.ui.handlers.SplashRouteAction;
import app.ui.handlers.SplashUpdateListener;
import app.ui.handlers.SplashUpdateSkipListener;
import app.ui.handlers.SplashVpnContinueListener;
import app.ui.handlers.SplashVpnSkipListener;
import app.ui.handlers.VpnCountryCallback;
import app.ui.handlers.VpnTrackingCallback;

import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ApiDataClient;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ApiDataService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdClass.AppOpenManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import g.c.a.k_2;
import g.g.t4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import r.a.a.ap;
import r.a.a.ba;
import r.a.a.dd;
import r.a.a.en;
import r.a.a.eq;
import r.a.a.f_2;
import r.a.a.gd;
import r.a.a.jc;
import r.a.a.ll;
import r.a.a.lq;
import r.a.a.na;
import r.a.a.np;
import r.a.a.pp;
import r.a.a.qd;
import r.a.a.qp;
import r.a.a.rp;
import r.a.a.rq;
import r.a.a.sn;
import r.a.a.sp;
import r.a.a.tq;
import r.a.a.ua;
import r.a.a.up;
import r.a.a.va;
import r.a.a.vp;
import r.a.a.w9;
import r.a.a.xc;
import r.a.a.yo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unified.vpn.sdk.HydraCredentialsSource;
import unified.vpn.sdk.HydraTransportFactory;

public class SplashScreenActivity extends AppCompatActivity {

    public static final int initialValue = 0;

     /**
     * Shows the splash app-open ad when ads are enabled, otherwise continues right away.
     */
    public static void showSplashAd(SplashScreenActivity splashScreenActivity, final ResponseData responseData) {
        // One shared AdManager is used, so the appOpenManager set below replaces any earlier one
        // on it.
        AdManager adManager = AdManager.getInstance(splashScreenActivity);
        SplashRouteAction step = new SplashRouteAction(splashScreenActivity, responseData);
        // Three outcomes: ads off calls step.onAdClosed at once and no ad is loaded; ads and
        // splash open ads on loads a new AppOpenManager built from the static AdManager.activity;
        // ads on with splash open ads off uses showAppOpenAd.
        if (adManager.adConfig.getAdsOnOff()) {
            if (adManager.adConfig.getGoogleSplashOpenAdsOnOff()) {
                adManager.appOpenManager = new AppOpenManager(AdManager.activity, adManager.adConfig.getGoogleAppOpenAds(), adManager.adConfig.getAdsOnOff());
                adManager.appOpenManager.loadAd(new AppOpenLoadListener(adManager, step));
            } else {
                adManager.showAppOpenAd(step);
            }
        } else {
            step.onAdClosed();
        }
    }

    /**
     * Sends the version code, package name and Android id to the API and handles the response.
     * @param splashScreenActivity - 'this' keyword of current activity
     */
    public static void requestAppData(SplashScreenActivity splashScreenActivity) {

        // Android id is read from secure settings each time; the same lookup is repeated in
        // reportVpnUsage and loadVpnInfo.
        String android_id = Settings.Secure.getString(splashScreenActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiDataService apiService =
                ApiDataClient.getClient().create(ApiDataService.class);

        JSONObject jsonObject = new JSONObject();
        try {
            // The version code sent is fixed at 11 and does not come from the installed package
            // info.
            jsonObject.put("VersionCode", 11);
            jsonObject.put("PkgName", "jaltarex.fluidlivewallpaper.livevideowallpaper");
            // If ANDROID_ID is null, JSONObject.put with a null value removes the key, so the body
            // then has no AndroidId field.
            jsonObject.put("AndroidId", android_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The charset in the media type sets how the JSON string is encoded into the request body.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        Call<ResponseBody> call = apiService.getResponseData(body);
        // The call runs asynchronously; this method returns at once and AdConfigCallback handles
        // both the response and the failure with this activity.
        call.enqueue(new AdConfigCallback(splashScreenActivity));
    }

    /**
     * Shows VPN dialog containing suggestions about use of VPNs
     * @param responseData - Data received from API call as a response
     */
    public static void showVpnDialog(SplashScreenActivity splashScreenActivity, final ResponseData responseData) {
        LayoutInflater inflater = splashScreenActivity.getLayoutInflater();
        // Inflating with a null parent drops the root layout params, so setLayout below sets the
        // dialog to full width and wrap-content height.
        View dialoglayout = inflater.inflate(R.layout.vpn_dialog, null);
        Dialog dialog = new Dialog(splashScreenActivity, R.style.FullWidth_Dialog);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both outside taps and the back key are blocked, so the dialog closes only through its
        // continue or skip views.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        FrameLayout continueVpn = dialog.findViewById(R.id.cv_continue);
        TextView tvSkipForNow = dialog.findViewById(R.id.tv_skip);
        // The skip option appears only when the server enables VpnSkipOnOff; otherwise continue is
        // the only way out.
        if (responseData.getVpnSkipOnOff()) {
            tvSkipForNow.setVisibility(View.VISIBLE);
        } else {
            tvSkipForNow.setVisibility(View.GONE);
        }
        continueVpn.setOnClickListener(new SplashVpnContinueListener(splashScreenActivity, dialog));
        tvSkipForNow.setOnClickListener(new SplashVpnSkipListener(splashScreenActivity, dialog, responseData));

        // The flag defaults to true, so the dialog shows on the first run only; it is cleared
        // before show, and later runs call startVpnService directly without asking.
        if (WallpaperApp.preferences.getBoolean("IsVPNDialogShow", true)) {
            WallpaperApp.preferences.edit().putBoolean("IsVPNDialogShow", false).apply();
            dialog.show();
        } else {
            splashScreenActivity.startVpnService();
        }
    }

    /**
     * Shows update app dialog containing relevant key data
     * @param responseData - Data received from API call as a response
     */
    public static void showUpdateDialog(SplashScreenActivity splashScreenActivity, final ResponseData responseData) {
        LayoutInflater inflater = splashScreenActivity.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.update_app_dialog, null);
        Dialog dialog = new Dialog(splashScreenActivity, R.style.FullWidth_Dialog);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps never close it; back-key cancelling is set per flag below.
        dialog.setCanceledOnTouchOutside(false);

        TextView txtTitle = dialog.findViewById(R.id.tv_title);
        txtTitle.setText(responseData.getTitle());

        TextView txtDescriptions = dialog.findViewById(R.id.tv_description);
        txtDescriptions.setText(responseData.getDescription());

        TextView btnUpdate = dialog.findViewById(R.id.tv_update);
        btnUpdate.setText(responseData.getButtonName());

        TextView btnSkip = dialog.findViewById(R.id.tv_skip);
        btnSkip.setText(responseData.getButtonSkip());

        // The flag is compared ignoring case: "skip" or "SKIP" makes the dialog cancelable with a
        // visible skip button, while any other value hides skip and blocks cancelling, leaving
        // only update.
        if (responseData.getFlag().equalsIgnoreCase("SKIP")) {
            dialog.setCancelable(true);
            btnSkip.setVisibility(View.VISIBLE);
        } else {
            dialog.setCancelable(false);
            btnSkip.setVisibility(View.GONE);
        }

        // The skip listener gets the dialog and response data to close it and continue, while the
        // update listener gets no dialog reference.
        btnSkip.setOnClickListener(new SplashUpdateSkipListener(splashScreenActivity, dialog, responseData));
        btnUpdate.setOnClickListener(new SplashUpdateListener(splashScreenActivity, responseData));

        dialog.show();
    }

    /**
     * Dialog that pops-up when there is no network
     */
    public static void showNoInternetDialog(SplashScreenActivity splashScreenActivity) {
        LayoutInflater inflater = splashScreenActivity.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.no_internet_dialog, null);
        Dialog dialog = new Dialog(splashScreenActivity, R.style.FullWidth_Dialog);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by back or outside taps, so retry is the only way
        // forward.
        dialog.setCancelable(false);

        TextView btnRetry = dialog.findViewById(R.id.tv_retry);
        // NoInternetRetryListener gets the dialog so it can close it when retrying.
        btnRetry.setOnClickListener(new NoInternetRetryListener(splashScreenActivity, dialog));

        dialog.show();
    }

    /**
     * Writes VpnTracking, VpnOnOff and VpnCountry from the server response into the preference
     * store reached through t4.D(), which is where connectVpn, reportVpnUsage and loadVpnInfo
     * later read VpnCountry with "US" as the default.
     */
    public final void startVpnService() {
        ((g.h.b) t4.D()).a.edit().putBoolean("VpnTracking",
                WallpaperApp.getInstance().getResponseData(this).getVpnTracking()).apply();
        ((g.h.b) t4.D()).a.edit().putBoolean("VpnOnOff",
                WallpaperApp.getInstance().getResponseData(SplashScreenActivity.this).getVpnOnOff()).apply();
        ((g.h.b) t4.D()).a.edit().putString("VpnCountry",
                WallpaperApp.getInstance().getResponseData(SplashScreenActivity.this).getVpnCountry()).apply();
        // Notification channels exist only from API 26; creating a channel with an id that already
        // exists does not add a second one, so running this on every start is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "vpn",
                    "Sample VPN",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("VPN notification");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // The endpoint builder takes the VPN URL and carrier id from the same response data as the
        // stored values above.
        gd.b builder = gd.d();
        builder.b.add(WallpaperApp.getInstance().getResponseData(this).getVpnUrl());
        builder.a = WallpaperApp.getInstance().getResponseData(this).getVpnCarrierId();
        gd endpointFactory = builder.a();


        // Three transport settings are added: one built here under the name "hydra" from the Hydra
        // factory and credentials classes, plus two from t4.
        List<ap> transportConfigs = new ArrayList<>();

        ap hydraConfig = new ap(
                "hydra",
                g.c.d.a.c.b(HydraTransportFactory.class),
                g.c.d.a.c.b(HydraCredentialsSource.class)
        );
        transportConfigs.add(hydraConfig);
        transportConfigs.add(t4.e0());
        transportConfigs.add(t4.i0());
        qd telemetryConfig = qd.a_4;

        up transportInternal = vp.c().i;
        k_2.a(
                new w9(
                        transportInternal,
                        transportConfigs
                ),
                transportInternal.b
        ).e(new va(telemetryConfig), vp.m, null);

        // The notification settings take the app name and the string "vpn", the same id as the
        // channel created above.
        en.b notificationBuilder = en.a();
        notificationBuilder.a = getResources().getString(R.string.app_name);
        notificationBuilder.e = "vpn";
        en serviceNotificationConfig = notificationBuilder.a();
        up notificationInternal = vp.c().i;
        k_2.a(
                new na(notificationInternal, serviceNotificationConfig),
                notificationInternal.b
        ).e(ua.a, k_2.i, null);

        rp callback = new rp(new sp());
        vp.c();
        Map<String, pp> accessProviders = pp.a;
        // The access provider is registered only once under its key
        synchronized (accessProviders) {
            // The check and the put are done under the lock on the shared map, so when two starts
            // overlap only one provider is created for "[vpnAccess]" and the other reuses it.
            if (accessProviders.get("[vpnAccess]") == null) {
                qp accessProvider = new qp(
                        endpointFactory,
                        callback);
                vp.c();
                up accessInternal = vp.c().i;
                k_2.a(new ba(accessInternal, "[vpnAccess]", endpointFactory, callback), accessInternal.b);
                accessProviders.put("[vpnAccess]", accessProvider);
            }
        }

        // connectVpn runs whether or not the provider was newly created on this call.
        connectVpn();
    }

    /**
     * On CONNECTED, the country is looked up. On any other state, or when the lookup fails,
     * loadVpnInfo runs, which always ends in showSplashAd.
     */
    public void registerVpnListeners() {
        np.c(
                new xc() {
                    @Override
                    public void a(@NonNull lq error) {
                        loadVpnInfo();
                    }

                    @Override
                    public void b(@NonNull Object state) {
                        // The state is cast to rq; only CONNECTED starts the country lookup, every
                        // other value reports to the server through loadVpnInfo.
                        rq vpnState = (rq) state;
                        if (vpnState == rq.CONNECTED) {
                            VpnCountryCallback callback = new VpnCountryCallback(SplashScreenActivity.this);
                            // VpnCountryCallback receives this activity; what follows the lookup
                            // is decided there.
                            vp.c().d().e(new f_2(callback), vp.m, null);
                        } else {
                            loadVpnInfo();
                        }
                    }
                }
        );

        // This second listener reports usage only on a DISCONNECTING state and only while
        // "isVpnAuto" is true, the default and the value onCreate stores on every start.
        np.a(
                new tq() {
                    @Override
                    public void P(@NonNull rq databaseVpnState) {
                        if (databaseVpnState.name().equalsIgnoreCase("DISCONNECTING")) {
                            if (((g.h.b) t4.D()).a("isVpnAuto", true)) {
                                reportVpnUsageFromSession();
                            }
                        }
                    }

                    // Errors from this listener are ignored, so a failure here never reaches the
                    // splash flow.
                    @Override
                    public void a(@NonNull lq error) {

                    }
                }
        );
    }

    /**
     * Posts the Android id, stored country ("US" if unset), a disconnect type and used MB to the
     * VPN endpoint; the response and any failure are both ignored.
     */
    public void reportVpnUsage(long usedMb) {
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiDataService apiService =
                ApiDataClient.getClient().create(ApiDataService.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AndroidId", android_id);
            jsonObject.put("Country", ((g.h.b) t4.D()).b("VpnCountry", "US"));
            // The disconnect type is always sent as 1.
            jsonObject.put("DisconnectType", 1);
            jsonObject.put("UsedMb", usedMb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        Call<ResponseBody> call = apiService.getVPNResponseData(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Asks for the current session info and reports sessionInfo.a() as UsedMb; when that query
     * fails, 0 is reported instead.
     */
    public void reportVpnUsageFromSession() {
        np.b().a().g(
                new xc() {
                    @Override
                    public void a(@NonNull lq error) {
                        reportVpnUsage(0);
                    }

                    @Override
                    public void b(@NonNull Object state) {
                        ll sessionInfo = (ll) state;
                        reportVpnUsage(sessionInfo.a());
                    }
                }
        );
    }

    /**
     * Starts with an "anonymous" request; on error the splash continues without a VPN by calling
     * showSplashAd, on success startConnection builds and starts the connection.
     */
    public void connectVpn() {
        jc request = new jc("anonymous");
        np.b().a()
                .d(request,
                        new xc() {
                            @Override
                            public void a(@NonNull lq error) {
                                showSplashAd(SplashScreenActivity.this, WallpaperApp.getInstance().getResponseData(SplashScreenActivity.this));
                            }

                            @Override
                            public void b(@NonNull Object state) {
                                startConnection();
                            }

                            public void startConnection() {
                                List<String> transports = new ArrayList<>();
                                transports.add("hydra");
                                transports.add(t4.e0().b());
                                transports.add(t4.i0().b());

                                // The bypass setting gets an empty package list, so no app is
                                // added to it.
                                LinkedList<String> excludedPackages = new LinkedList<>();
                                eq api = np.b().b();

                                sn.b configBuilder = new sn.b();
                                configBuilder.d = "m_ui";
                                configBuilder.i = "hydra";
                                // The country comes from the value startVpnService stored, falling
                                // back to "US" when none is stored.
                                configBuilder.e = ((g.h.b) t4.D()).b("VpnCountry", "US");
                                yo.c bypassTransportConfig = new yo.c("bypass", Collections.<String, Object>emptyMap(), excludedPackages);
                                configBuilder.b.add(bypassTransportConfig);
                                sn config = configBuilder.a();
                                // VpnTrackingCallback gets this activity and handles the result of
                                // the start call.
                                VpnTrackingCallback callback = new VpnTrackingCallback(SplashScreenActivity.this);
                                ((dd) api).a(
                                        config,
                                        callback);
                            }
                        }
                );
    }

    /**
     * Called when activity starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // Set here and again in onResume, so the flag is true each time this screen becomes
        // active.
        WallpaperApp.showSplash = true;

        // A VM policy built with no options replaces the current one, so no VM-level StrictMode
        // checks run for the process after this.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        ((g.h.b) t4.D()).a.edit().putBoolean("isVpnAuto", true).apply();
        // Handler with no argument uses the current thread's looper, the main thread in onCreate,
        // so ServiceCheckRunnable runs on the main thread after 1000 ms.
        new Handler().postDelayed(
                new ServiceCheckRunnable(this),
                1000);

        np.c(new xc() {
            @Override
            public void a(@NonNull lq error) {
                requestAppData(SplashScreenActivity.this);
            }

            @Override
            public void b(@NonNull Object state) {
                rq vpnState = (rq) state;
                // When already CONNECTED the API request is skipped; showSplashAd is started with
                // the stored response data and the activity is finished right after that call.
                if (vpnState == rq.CONNECTED) {
                    showSplashAd(SplashScreenActivity.this, WallpaperApp.getInstance().getResponseData(SplashScreenActivity.this));
                    finish();
                } else {
                    // Any state other than CONNECTED, and any error above, leads to the app data
                    // request.
                    requestAppData(SplashScreenActivity.this);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming sets the flag to true again, so it holds even after another screen has changed
        // it.
        WallpaperApp.showSplash = true;
    }

    /**
     * Posts the Android id and stored country to the VPN endpoint; the reply is not read, and
     * success and failure alike continue to showSplashAd.
     */
    public void loadVpnInfo() {
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiDataService apiService =
                ApiDataClient.getClient().create(ApiDataService.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AndroidId", android_id);
            jsonObject.put("Country", ((g.h.b) t4.D()).b("VpnCountry", "US"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        Call<ResponseBody> call = apiService.getVPNResponseData(body);
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> vpnCall, Response<ResponseBody> response) {
                        // runOnUiThread makes sure showSplashAd, which creates ad and dialog
                        // objects, runs on the main thread whatever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSplashAd(SplashScreenActivity.this, WallpaperApp.getInstance().getResponseData(SplashScreenActivity.this));
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> vpnCall, Throwable t) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSplashAd(SplashScreenActivity.this, WallpaperApp.getInstance().getResponseData(SplashScreenActivity.this));
                            }
                        });
                    }
                });
    }
}
