/*
 * Shows a full-screen exit layout that touch and Back cannot dismiss, then disconnects through
 * VpnHelper and schedules ExitAppTask 2.5 seconds later. When the VpnTracking lookup (default
 * false) is true, a usage value from np's callback is first posted as JSON through ApiDataService,
 * and the exit step waits until that call answers or fails. Otherwise onCreate runs the exit step
 * at once. If starting the usage request throws, the exit step also runs at once.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ApiDataClient;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ApiDataService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

import g.g.t4;

import app.ui.handlers.ExitAppTask;
import app.wallpaper.core.util.VpnHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import r.a.a.ll;
import r.a.a.lq;
import r.a.a.np;
import r.a.a.xc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExitActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        // Stretches the window to fill the screen and drops its background, so only the layout is
        // drawn.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(null);
        // Together with the empty onBackPressed, this keeps the user on this screen until the
        // delayed exit task runs.
        setFinishOnTouchOutside(false);
        if (((g.h.b) t4.D()).a("VpnTracking", false)) {
            fetchUsageAndReport();
        } else {
            openNextScreen();
        }
    }

    public void fetchUsageAndReport() {
        try {
            // Both callback branches lead to reportVpnUsage: branch a reports 0, and branch b
            // casts its result to ll and reports ll.a().
            np.b().a().g(new xc() {
                @Override
                public void a(lq p) {
                    reportVpnUsage(0);
                }

                @Override
                public void b(Object o) {
                    ll usage = (ll) o;
                    reportVpnUsage(usage.a());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Starting the request threw, so no callback can trigger the exit step, and it is
            // started here instead.
            openNextScreen();
        }
    }

    public void reportVpnUsage(long totalUsageMb) {
        // If this returns null, JSONObject.put drops the AndroidId key instead of storing a null
        // value.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), "android_id");
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("AndroidId", android_id);
            // Country falls back to "US". DisconnectType is fixed at 2 on this path.
            paramObject.put("Country", ((g.h.b) t4.D()).b("VpnCountry", "US"));
            paramObject.put("DisconnectType", 2);
            paramObject.put("UsedMb", totalUsageMb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Retrofit calls onResponse for any HTTP status, so success, HTTP errors and network
        // failures all go on to openNextScreen.
        ApiDataClient.getClient().create(ApiDataService.class).getVPNResponseData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                openNextScreen();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                openNextScreen();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void openNextScreen() {
        VpnHelper.disconnect();
        Handler handler = new Handler(Looper.getMainLooper());
        // The 2500 ms delay counts from the end of the report, or from onCreate when tracking is
        // off. The task gets this activity.
        handler.postDelayed(new ExitAppTask(this), 2500);
    }

    /**
     * Back does nothing, so the screen stays until ExitAppTask runs.
     */
    @Override
    public void onBackPressed() {
    }
}
