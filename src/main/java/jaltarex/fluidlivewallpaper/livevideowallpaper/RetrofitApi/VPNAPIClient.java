/*
 * Builds the Retrofit client for the server-list API; every request it sends carries an apikey
 * header.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Keep
public class VPNAPIClient {

    private static Retrofit retrofit;

    /**
     * Each call builds a new OkHttp client and Retrofit instance and overwrites the static field.
     */
    public static Retrofit getClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient httpClient = okHttpClient.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // header() replaces any existing apikey value, and the method and body are
                        // copied unchanged.
                        return chain.proceed(request.newBuilder()
                                .header("apikey", "YOUR_API_KEY")
                                .method(request.method(), request.body())
                                .build());
                    }
                }).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("servers.url", "https://servers.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit;
    }
}
