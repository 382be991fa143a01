/*
 * Gson model of one page of a category listing: a typed banner list plus an AdBanner list whose
 * elements stay untyped; either list is null when its key is missing.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PaginationData {
    @SerializedName("banners")
    private List<Banner> banners = null;
    @SerializedName("AdBanner")
    private List<Object> adBanner = null;

    public List<Object> getAdBanner() {
        return adBanner;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setAdBanner(List<Object> adBanner) {
        this.adBanner = adBanner;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

}
