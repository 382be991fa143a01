/*
 * Previews a wallpaper described by intent extras. When "from" equals "live" (ignoring case), the
 * "icon" path plays in a VideoView. Otherwise the icon is loaded as an image through Glide, with a
 * zoom-in animation handed to PreviewImageListener. It also fills a banner slot according to the
 * ad config and collects the files of the wallpaper folder named by "id" into mediaFiles. The set
 * button opens a dialog whose watch button goes to PreviewConfirmListener.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.material.button.MaterialButton;

import app.ads.AdManager;
import app.ads.BannerFallbackListener;
import app.ads.NativeBannerListener;
import app.fragment.SetWallpaperDialog;
import app.ui.handlers.DialogDismissListener;
import app.ui.handlers.PreviewConfirmListener;
import app.ui.handlers.PreviewImageListener;
import app.ui.handlers.VideoPreparedListener;
import common.util.AppUtils;
import wallpaper.setup.Marker;

import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreviewActivity extends ActivityBase implements View.OnClickListener, Marker {

    public static final int INITIAL_STATE = 0;
    public VideoView videoView;
    public AppCompatImageView wallpaperImage;
    public AppCompatTextView loadingText;
    public RelativeLayout progressLayout;
    /**
     * Stays empty when extras are missing, the folder does not exist, or listing fails.
     */
    public List<java.io.File> mediaFiles;
    public SetWallpaperDialog setWallpaperDialog;

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showBackInterstitial(this::finish);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btnSetWallpaper) {
            // Back presses and outside touches are both disabled, so the dialog closes only
            // through its own buttons.
            final Dialog dialog = new Dialog(this, R.style.Theme_MaterialComponents_Light_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_premiumwallpaper);
            // The dialog is full width with height wrapping its content; the transparent window
            // background lets the layout's own background show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            ((AppCompatTextView) dialog.findViewById(R.id.tvMessage)).setText(getResources().getString(R.string.please_watch_a_video).replace("3D", "4K"));
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(dialog));
            dialog.findViewById(R.id.btnWatchVideo).setOnClickListener(new PreviewConfirmListener(this, dialog));
            dialog.show();
        } else if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        AdManager adManager = AdManager.getInstance(this);
        ViewGroup bannerContainer = findViewById(R.id.ad_native_banner);
        // If ads are off, the slot is cleared. If the mini native ad is on, a preloaded ad is used
        // when one exists, otherwise a fresh one is loaded. If neither applies, the ad manager's
        // other banner method fills the slot.
        if (adManager.adConfig.getAdsOnOff()) {
            if (adManager.adConfig.getGoogleMiniNativeOnOff()) {
                com.google.android.gms.ads.nativead.NativeAd preloadedNativeAd = adManager.preloadedMiniNativeAd;
                // A preloaded ad is used once. After showing it, the loading flag is cleared and
                // preloadMiniNative is called again.
                if (preloadedNativeAd != null) {
                    adManager.populateAdmobBanner(preloadedNativeAd, bannerContainer, false);
                    adManager.miniNativeLoading = false;
                    adManager.preloadMiniNative();
                } else {
                    // The request uses AdManager's static activity, not this one, and the native
                    // ad unit from the config.
                    AdLoader.Builder builder = new AdLoader.Builder(AdManager.activity, adManager.adConfig.getGoogleNativeAds());
                    builder.forNativeAd(new NativeBannerListener(adManager, bannerContainer, false));
                    // BannerFallbackListener receives the ad-load events, including failures.
                    // NativeBannerListener receives the loaded ad.
                    builder.withAdListener(new BannerFallbackListener(adManager, bannerContainer, false));
                    builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                    builder.build().loadAd(new AdRequest.Builder().build());
                }
            } else {
                adManager.showQurekaBanner(bannerContainer, false);
            }
        } else {
            bannerContainer.removeAllViews();
        }
        progressLayout = findViewById(R.id.rlProgress);
        videoView = findViewById(R.id.videoView);
        wallpaperImage = findViewById(R.id.ivWallPaper);
        loadingText = findViewById(R.id.tvLoading);
        mediaFiles = new ArrayList<>();
        ImageView backImageView = findViewById(R.id.ivBack);
        MaterialButton setWallpaperButton = findViewById(R.id.btnSetWallpaper);
        setWallpaperButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        Animation zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        // All setup below needs extras. Without them, both media views keep their layout defaults.
        if (getIntent().getExtras() != null) {
            // "from" must be present whenever any extras exist, or equalsIgnoreCase is called on
            // null and throws.
            if (getIntent().getStringExtra("from").equalsIgnoreCase("live")) {
                videoView.setVisibility(View.VISIBLE);
                wallpaperImage.setVisibility(View.GONE);
                videoView.setVideoPath(getIntent().getStringExtra("icon"));
                // In this branch the loading text stays visible until the video-prepared handling
                // runs; the image branch hides it at once.
                videoView.setOnPreparedListener(new VideoPreparedListener(this));
            } else {
                loadingText.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                wallpaperImage.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).asDrawable().load(getIntent().getStringExtra("icon")).apply(AppUtils.getImageOptions()).listener(new PreviewImageListener(this, zoomInAnimation)).into(wallpaperImage);
            }

            // Spaces are stripped from the id, so "Blue Sky" becomes "BlueSky". It is appended to
            // the folder path with no separator added here.
            String galleryPath = AppUtils.getWallpaperFolder(PreviewActivity.this) + getIntent().getStringExtra("id").replaceAll(" ", "");
            File previewGalleryDir = new File(galleryPath);

            if (previewGalleryDir.exists()) {

                // listFiles returns null on an I/O error or when the path is not a directory, and
                // then nothing is added.
                java.io.File[] galleryFiles = previewGalleryDir.listFiles();
                if (galleryFiles != null) {
                    mediaFiles.addAll(Arrays.asList(galleryFiles));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Hides the progress overlay on every resume. The null check guards against the view not
        // having been found.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
