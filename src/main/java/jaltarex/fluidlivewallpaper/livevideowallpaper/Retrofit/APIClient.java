/*
 * Builds the Retrofit client for the wallpaper API, with a Gson converter and an OkHttp client
 * that sets time limits.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit;

import androidx.annotation.Keep;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Keep
public class APIClient {

    public static Retrofit retrofit;
    /**
     * Each call builds a new client and stores it in the static field; if building throws, the
     * trace is printed and the earlier value is returned, which is null on the first call.
     */
    public static Retrofit getClient() {
        try {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE leaves the interceptor in the chain but logs nothing.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(httpLoggingInterceptor);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(50, TimeUnit.SECONDS);
            builder.writeTimeout(50, TimeUnit.SECONDS);
            OkHttpClient httpClient = builder.build();
            // The base URL is read from the system property wallpapers.url, with a default when
            // the property is unset.
            retrofit = new Retrofit.Builder()

                    .baseUrl(System.getProperty("wallpapers.url", "https://wallpapers.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrofit;
    }
}
