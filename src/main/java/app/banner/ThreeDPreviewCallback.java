/*
 * Launches PreviewActivity for a 3D wallpaper once AdManager reports that the interstitial has
 * closed. It passes 3D as from, the banner's id as text, and its getIcon value as icon. position
 * indexes BannerAdapter's banners list and was fixed when ThreeDItemClick built this callback.
 */
package app.banner;

import android.content.Intent;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;

/**
 * Opens the preview of a downloaded 3D wallpaper once the interstitial ad is closed.
 */
public final class ThreeDPreviewCallback implements AdManager.AdCloseCallback {
    public final BannerAdapter bannerAdapter;
    public final int position;

    public ThreeDPreviewCallback(BannerAdapter bannerAdapter, int position) {
        this.bannerAdapter = bannerAdapter;
        this.position = position;
    }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(bannerAdapter.activity, PreviewActivity.class);
        intent.putExtra("from", "3D");
        intent.putExtra("id", bannerAdapter.banners.get(position).getId().toString());
        intent.putExtra("icon", bannerAdapter.banners.get(position).getIcon());
        bannerAdapter.activity.startActivity(intent);
    }
}
