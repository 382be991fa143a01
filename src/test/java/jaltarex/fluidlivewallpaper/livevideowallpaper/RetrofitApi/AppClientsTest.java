/*
 * Fetches the VPN server list from the stub server through the Retrofit client and parses it with
 * Gson into three Server entries, the second with country code DE.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import appserver.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppClientsTest {

    @Test
    public void theVpnServerListIsFetchedWithTheApiKeyAndParsed() throws Exception {
        // Called only for its effect, so that the stub servers are up before the request goes out.
        TestServer.get();
        Response<okhttp3.ResponseBody> servers = VPNAPIClient.getClient().create(VPNAPIInterface.class).getServers().execute();
        // The anonymous TypeToken keeps the generic type List<Server> at runtime, so Gson builds
        // Server objects instead of maps.
        List<Server> list = new Gson().fromJson(servers.body().string(), new TypeToken<List<Server>>() {
        }.getType());
        assertEquals(3, list.size());
        assertEquals("DE", list.get(1).getCountryCode());
    }
}
