package jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi;

import androidx.annotation.Keep;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIClient;

import retrofit2.Retrofit;

/**
 * The config API's Retrofit: APIClient's, at the config API's address. The system property
 * "config.url" points it at another server.
 */
@Keep
public class ApiDataClient {

    public static Retrofit retrofit;

    /**
     * A new Retrofit is built and stored on every call. A "config.url" value must end in "/",
     * since Retrofit rejects base URLs that do not.
     */
    public static Retrofit getClient() {
        retrofit = APIClient.getClient().newBuilder()
                .baseUrl(System.getProperty("config.url", "https://config.example/"))
                .build();
        return retrofit;
    }
}
