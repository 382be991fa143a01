/*
 * Declares the two form-encoded POST calls of the wallpaper API, which return category banners and
 * paged category records.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit;

import androidx.annotation.Keep;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.PaginationResponse;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.WallpaperResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface APIInterface {
    /**
     * The leading slash resolves the path against the host root, which drops any path in the base
     * URL.
     */
    @FormUrlEncoded
    @POST("/getCategoryWiseBanner")
    Call<WallpaperResponse> getCategoryWiseBanner(
            @Field("app_id") String app_id);

    /**
     * page_count is sent as a string form field, like the two ids.
     */
    @FormUrlEncoded
    @POST("/Paginate_category_record")
    Call<PaginationResponse> getPaginateCategoryRecord(@Field("app_id") String app_id,
                                                       @Field("category_id") String category_id,
                                                       @Field("page_count") String page_count);

}
