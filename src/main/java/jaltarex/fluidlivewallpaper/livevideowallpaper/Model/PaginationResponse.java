package jaltarex.fluidlivewallpaper.livevideowallpaper.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one page of a category: a flag and the page's data.
 */
@Keep
public class PaginationResponse {
    @SerializedName("flag")
    private Boolean flag;
    @SerializedName("data")
    private PaginationData data;

    /**
     * Boxed, so it is null when the reply has no "flag" key, and unboxing it then throws.
     */
    public Boolean getFlag() {
        return flag;
    }

    public PaginationData getData() {
        return data;
    }
}
