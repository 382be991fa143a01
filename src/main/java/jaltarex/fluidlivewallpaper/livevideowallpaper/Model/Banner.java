/*
 * Gson model of one wallpaper item, with image and icon URLs and their sizes, a category id and an
 * id; the API's snake_case keys map onto fields through SerializedName.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep stops the shrinker from renaming these fields, which Gson reads by reflection.
 */
@Keep
public class Banner {

    @SerializedName("banner")
    private String banner;
    @SerializedName("banner_size")
    private Integer bannerSize;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("icon")
    private String icon;
    @SerializedName("icon_size")
    private Integer iconSize;
    /**
     * Boxed, so a missing key leaves null rather than 0; the same holds for every Integer here.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * Typed Object, so Gson stores whatever JSON type arrives: a string, a Double for a number, a
     * map for an object, or null.
     */
    @SerializedName("tiniicon")
    private Object tiniicon;
    @SerializedName("tiniicon_size")
    private Integer tiniiconSize;
    /**
     * Without SerializedName, Gson matches the JSON key "type"; when that key is absent the
     * empty-string default stays.
     */
    private String type = "";

    public String getBanner() {
        return banner;
    }

    public Integer getBannerSize() {
        return bannerSize;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getIconSize() {
        return iconSize;
    }

    public Integer getId() {
        return id;
    }

    public Object getTiniicon() {
        return tiniicon;
    }

    public Integer getTiniiconSize() {
        return tiniiconSize;
    }

    public String getType() {
        return type;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerSize(Integer bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconSize(Integer iconSize) {
        this.iconSize = iconSize;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTiniicon(Object tiniicon) {
        this.tiniicon = tiniicon;
    }

    public void setTiniiconSize(Integer tiniiconSize ) {
        this.tiniiconSize = tiniiconSize ;
    }

    public void setType(String type) {
        this.type = type;
    }
}
