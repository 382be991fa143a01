package jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi;

import androidx.annotation.Keep;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * JSON POST endpoints of the config API. Both answer the raw body: the config comes encrypted
 * (see MCrypt), the VPN report's answer is not read.
 */
@Keep
public interface ApiDataService {
    /**
     * The paths are relative and resolve against ApiDataClient's base URL. The caller sets the
     * body's content type.
     */
    @POST("getResponseData")
    Call<ResponseBody> getResponseData(@Body RequestBody body);

    @POST("getVPNResponseData")
    Call<ResponseBody> getVPNResponseData(@Body RequestBody body);
}
