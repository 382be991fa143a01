package jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import appserver.TestServer;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ApiDataClient;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ApiDataService;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.MCrypt;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.PaginationResponse;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.WallpaperResponse;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIClient;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIInterface;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppClientsTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void theAppsClientsGetTheConfigCategoriesPagesAndServers() throws Exception {
        String reply = ApiDataClient.getClient().create(ApiDataService.class)
                .getResponseData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"VersionCode\":11}"))
                .execute().body().string();
        ResponseData config = new Gson().fromJson(new String(new MCrypt().decrypt(reply)), ResponseData.class);
        assertEquals("NORMAL", config.getFlag());
        assertEquals(8, config.getCustomadsData().size());

        APIInterface api = APIClient.getClient().create(APIInterface.class);
        WallpaperResponse categories = api.getCategoryWiseBanner("4").execute().body();
        assertTrue(categories.getFlag());
        assertEquals("3D Wallpaper", categories.getData().get(0).getName());
        assertEquals(Integer.valueOf(3), categories.getData().get(0).getTotalPage());
        assertEquals(9, categories.getData().get(0).getBanners().size());

        PaginationResponse second = api.getPaginateCategoryRecord("4", "1", "2").execute().body();
        assertTrue(second.getFlag());
        assertEquals(Integer.valueOf(110), second.getData().getBanners().get(0).getId());
        assertFalse(api.getPaginateCategoryRecord("4", "1", "4").execute().body().getFlag());

        Response<okhttp3.ResponseBody> servers = VPNAPIClient.getClient().create(VPNAPIInterface.class).getServers().execute();
        List<Server> list = new Gson().fromJson(servers.body().string(), new TypeToken<List<Server>>() {
        }.getType());
        assertEquals(3, list.size());
        assertEquals("DE", list.get(1).getCountryCode());
    }

    @Test(expected = Exception.class)
    public void aReplyThatIsNotTheCipherIsRefused() throws Exception {
        new MCrypt().decrypt("00112233445566778899aabbccddeeff");
    }
}
