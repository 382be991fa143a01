/*
 * Holds the decoded config reply field by field. Gson fills each private field from the JSON key
 * named in its annotation, so a Java name can change freely but a changed key string stops that
 * value arriving. Only getters are offered, so after parsing the object is read-only to callers.
 * Every scalar is a boxed type, so an absent key reads back as null, and a caller that unboxes it,
 * for example in an if on getAdsOnOff(), gets a NullPointerException.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the app's config: ad switches and unit ids, the house-ad link, the update dialog,
 * the policy and the VPN settings. A key missing from the JSON leaves its field null.
 */
@Keep
public class ResponseData {

    /**
     * In AdManagerTest, false makes the interval, back and exit interstitial calls each run their
     * close callback at once, with no dialog shown and no interstitial loaded.
     */
    @SerializedName("AdsOnOff")
    private Boolean adsOnOff;
    /**
     * Works with AllPagesNativeBackgroundOnOff: in AdManagerTest a count of 2 lets exactly two of
     * forty non-home native slots take the configured background colour, so it caps how many slots
     * are recoloured.
     */
    @SerializedName("AllPagesNativeBackgroundCount")
    private Integer allPagesNativeBackgroundCount;
    @SerializedName("AllPagesNativeBackgroundOnOff")
    private Boolean allPagesNativeBackgroundOnOff;
    @SerializedName("ButtonName")
    private String buttonName;
    @SerializedName("ButtonSkip")
    private String buttonSkip;
    @SerializedName("CustomadsData")
    private List<CustomadsDatum> customadsData;
    @SerializedName("Description")
    private String description;
    /**
     * Seconds the countdown dialog stays up before an interstitial when ShowDialogBeforeAds is
     * true; AdManagerTest uses 1.5, so the dialog is still showing at 1400 ms and gone, with its
     * callback run, by 1600 ms.
     */
    @SerializedName("DialogTimeInSec")
    private Double dialogTimeInSec;
    @SerializedName("Flag")
    private String flag;
    @SerializedName("FullScreenOnOff")
    private Boolean fullScreenOnOff;
    @SerializedName("GoogleAppIdAds")
    private String googleAppIdAds;
    @SerializedName("GoogleAppOpenAds")
    private String googleAppOpenAds;
    /**
     * Interval for the back interstitial, counted apart from GoogleIntervalCount: in AdManagerTest
     * a value of 3 lets the first two back calls close at once and the third wait for an ad, while
     * interval calls leave the back counter at 0.
     */
    @SerializedName("GoogleBackInterIntervalCount")
    private Integer googleBackInterIntervalCount;
    @SerializedName("GoogleBackInterOnOff")
    private Boolean googleBackInterOnOff;
    @SerializedName("GoogleExitSplashInterOnOff")
    private Boolean googleExitSplashInterOnOff;
    @SerializedName("GoogleInterAds")
    private String googleInterAds;
    /**
     * Every how many interval-interstitial calls an ad shows. In AdManagerTest, with 2 the first
     * call closes at once and the second shows an ad; with 0 the house interstitial shows instead
     * and its callback waits for the close button.
     */
    @SerializedName("GoogleIntervalCount")
    private Integer googleIntervalCount;
    @SerializedName("GoogleLargeNativeOnOff")
    private Boolean googleLargeNativeOnOff;
    @SerializedName("GoogleListNativeOnOff")
    private Boolean googleListNativeOnOff;
    @SerializedName("GoogleMiniNativeOnOff")
    private Boolean googleMiniNativeOnOff;
    @SerializedName("GoogleNativeAds")
    private String googleNativeAds;
    @SerializedName("GoogleNativeText")
    private String googleNativeText;
    @SerializedName("GoogleNativeTextOnOff")
    private Boolean googleNativeTextOnOff;
    @SerializedName("GoogleSplashOpenAdsOnOff")
    private Boolean googleSplashOpenAdsOnOff;
    @SerializedName("HomeNativeBackgroundColorOnOff")
    private Boolean homeNativeBackgroundColorOnOff;
    @SerializedName("Link")
    private String link;
    /**
     * Chooses the list native layout: in AdManagerTest, 2 gives the banner layout with a
     * zero-height media view and 1 the large layout with a taller one.
     */
    @SerializedName("ListNativeWhichOne")
    private Integer listNativeWhichOne;
    @SerializedName("NativeBackgroundColor")
    private String nativeBackgroundColor;
    /**
     * In AdManagerTest push is set up only when this is present, with the given id and the
     * application as its context.
     */
    @SerializedName("OneSignalAppId")
    private String oneSignalAppId;
    @SerializedName("PolicyLink")
    private String policyLink;
    @SerializedName("PolicyOnOff")
    private Boolean policyOnOff;
    /**
     * In AdManagerTest, false makes the app-open call run its completion at once instead of
     * showing the house app-open dialog.
     */
    @SerializedName("QurekaAppOpenOnOff")
    private Boolean qurekaAppOpenOnOff;
    @SerializedName("QurekaBackInterOnOff")
    private Boolean qurekaBackInterOnOff;
    @SerializedName("QurekaInterCloseOnOff")
    private Boolean qurekaInterCloseOnOff;
    @SerializedName("QurekaInterOnOff")
    private Boolean qurekaInterOnOff;
    @SerializedName("QurekaLargeNativeOnOff")
    private Boolean qurekaLargeNativeOnOff;
    /**
     * The link house ads open; in AdManagerTest an empty value opens nothing and shows a "Server
     * Error!!!" toast instead.
     */
    @SerializedName("QurekaLink")
    private String qurekaLink;
    @SerializedName("ShowDialogBeforeAds")
    private Boolean showDialogBeforeAds;
    @SerializedName("Title")
    private String title;
    @SerializedName("Version")
    private Integer version;
    @SerializedName("VpnCarrierId")
    private String vpnCarrierId;
    @SerializedName("VpnCountry")
    private String vpnCountry;
    @SerializedName("VpnOnOff")
    private Boolean vpnOnOff;
    @SerializedName("VpnSkipOnOff")
    private Boolean vpnSkipOnOff;
    @SerializedName("VpnTracking")
    private Boolean vpnTracking;
    @SerializedName("VpnUrl")
    private String vpnUrl;

    public Boolean getAdsOnOff() {
        return adsOnOff;
    }

    public Integer getAllPagesNativeBackgroundCount() {
        return allPagesNativeBackgroundCount;
    }

    public Boolean getAllPagesNativeBackgroundOnOff() {
        return allPagesNativeBackgroundOnOff;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonSkip() {
        return buttonSkip;
    }

    public List<CustomadsDatum> getCustomadsData() {
        return customadsData;
    }

    public String getDescription() {
        return description;
    }

    public Double getDialogTimeInSec() {
        return dialogTimeInSec;
    }

    public String getFlag() {
        return flag;
    }

    public Boolean getFullScreenOnOff() {
        return fullScreenOnOff;
    }

    public String getGoogleAppIdAds() {
        return googleAppIdAds;
    }

    public String getGoogleAppOpenAds() {
        return googleAppOpenAds;
    }

    public Integer getGoogleBackInterIntervalCount() {
        return googleBackInterIntervalCount;
    }

    public Boolean getGoogleBackInterOnOff() {
        return googleBackInterOnOff;
    }

    public Boolean getGoogleExitSplashInterOnOff() {
        return googleExitSplashInterOnOff;
    }

    public String getGoogleInterAds() {
        return googleInterAds;
    }

    public Integer getGoogleIntervalCount() {
        return googleIntervalCount;
    }

    public Boolean getGoogleLargeNativeOnOff() {
        return googleLargeNativeOnOff;
    }

    public Boolean getGoogleListNativeOnOff() {
        return googleListNativeOnOff;
    }

    public Boolean getGoogleMiniNativeOnOff() {
        return googleMiniNativeOnOff;
    }

    public String getGoogleNativeAds() {
        return googleNativeAds;
    }

    public String getGoogleNativeText() {
        return googleNativeText;
    }

    public Boolean getGoogleNativeTextOnOff() {
        return googleNativeTextOnOff;
    }

    public Boolean getGoogleSplashOpenAdsOnOff() {
        return googleSplashOpenAdsOnOff;
    }

    public Boolean getHomeNativeBackgroundColorOnOff() {
        return homeNativeBackgroundColorOnOff;
    }

    public String getLink() {
        return link;
    }

    public Integer getListNativeWhichOne() {
        return listNativeWhichOne;
    }

    public String getNativeBackgroundColor() {
        return nativeBackgroundColor;
    }

    public String getOneSignalAppId() {
        return oneSignalAppId;
    }

    public String getPolicyLink() {
        return policyLink;
    }

    public Boolean getPolicyOnOff() {
        return policyOnOff;
    }

    public Boolean getQurekaAppOpenOnOff() {
        return qurekaAppOpenOnOff;
    }

    public Boolean getQurekaBackInterOnOff() {
        return qurekaBackInterOnOff;
    }

    public Boolean getQurekaInterCloseOnOff() {
        return qurekaInterCloseOnOff;
    }

    public Boolean getQurekaInterOnOff() {
        return qurekaInterOnOff;
    }

    public Boolean getQurekaLargeNativeOnOff() {
        return qurekaLargeNativeOnOff;
    }

    public String getQurekaLink() {
        return qurekaLink;
    }

    public Boolean getShowDialogBeforeAds() {
        return showDialogBeforeAds;
    }

    public String getTitle() {
        return title;
    }

    public Integer getVersion() {
        return version;
    }

    public String getVpnCarrierId() {
        return vpnCarrierId;
    }

    public String getVpnCountry() {
        return vpnCountry;
    }

    public Boolean getVpnOnOff() {
        return vpnOnOff;
    }

    public Boolean getVpnSkipOnOff() {
        return vpnSkipOnOff;
    }

    public Boolean getVpnTracking() {
        return vpnTracking;
    }

    public String getVpnUrl() {
        return vpnUrl;
    }

    /**
     * One of the app maker's other apps, listed on the more-apps screen.
     */
    @Keep
    public static class CustomadsDatum {
        /**
         * The same nullable rule holds here: a missing Appname, Appicon or Appurl key reads back
         * as null.
         */
        @SerializedName("Appname")
        private String appname;
        @SerializedName("Appicon")
        private String appicon;
        @SerializedName("Appurl")
        private String appurl;

        public String getAppname() {
            return appname;
        }

        public String getAppicon() {
            return appicon;
        }

        public String getAppurl() {
            return appurl;
        }
    }
}
