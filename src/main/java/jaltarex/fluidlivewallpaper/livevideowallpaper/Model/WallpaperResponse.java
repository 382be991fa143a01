package jaltarex.fluidlivewallpaper.livevideowallpaper.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the category-wise banner reply: a flag and one WallpaperData per category.
 */
@Keep
public class WallpaperResponse {
    @SerializedName("flag")
    private Boolean flag;
    @SerializedName("data")
    private List<WallpaperData> data = null;

    public Boolean getFlag() {
        return flag;
    }

    /**
     * Stays null when the reply has no "data" array, so check it before iterating.
     */
    public List<WallpaperData> getData() {
        return data;
    }
}
