/*
 * Retrofit call that fetches the server list as a raw ResponseBody for the caller to parse.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi;

import androidx.annotation.Keep;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

@Keep
public interface VPNAPIInterface {
    @GET("getServers")
    Call<ResponseBody> getServers();
}
