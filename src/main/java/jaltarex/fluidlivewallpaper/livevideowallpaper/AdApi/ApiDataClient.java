package jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi;

import androidx.annotation.Keep;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the config API's Retrofit the way APIClient builds the wallpaper API's. The system
 * property "config.url" points it at another server.
 */
@Keep
public class ApiDataClient {

    public static Retrofit retrofit;

    public static Retrofit getClient() {
        try {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(httpLoggingInterceptor);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(50, TimeUnit.SECONDS);
            builder.writeTimeout(50, TimeUnit.SECONDS);
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("config.url", "https://config.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrofit;
    }
}
