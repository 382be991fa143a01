/*
 * Gson model of one wallpaper category: its identity, name, icon, order and display setting, the
 * banners it holds, and paging figures for fetching more of them. Every number is boxed, so an
 * absent key reads as null.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class WallpaperData {

    @SerializedName("app_id")
    private Integer appId;
    /**
     * May hold only one page of items; bannersCount gives the total count as the server reports
     * it.
     */
    @SerializedName("banners")
    private List<Banner> banners = null;
    @SerializedName("banners_count")
    private Integer bannersCount;
    /**
     * The two date fields are kept as the raw strings sent and are not parsed here.
     */
    @SerializedName("cat_date")
    private String catDate;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private Integer id;
    /**
     * Kept as an Integer exactly as sent, not converted to a boolean.
     */
    @SerializedName("is_display_cat")
    private Integer isDisplayCat;
    @SerializedName("name")
    private String name;
    @SerializedName("order")
    private Integer order;
    /**
     * page, perpage and totalPage come from the server unchanged; for example, page 2 of totalPage
     * 5 means three more pages can be requested through the pagination endpoint.
     */
    @SerializedName("page")
    private Integer page;
    @SerializedName("perpage")
    private Integer perpage;
    @SerializedName("total_page")
    private Integer totalPage;

    public Integer getAppId() {
        return appId;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public Integer getBannersCount() {
        return bannersCount;
    }

    public String getCatDate() {
        return catDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsDisplayCat() {
        return isDisplayCat;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPerpage() {
        return perpage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setBannersCount(Integer bannersCount) {
        this.bannersCount = bannersCount;
    }

    public void setCatDate(String catDate) {
        this.catDate = catDate;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDisplayCat(Integer isDisplayCat) {
        this.isDisplayCat = isDisplayCat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPerpage(Integer perpage) {
        this.perpage = perpage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
}
