/*
 * Launches PreviewActivity for a 4K wallpaper once AdManager reports that the interstitial has
 * closed. It passes 4k as from, the banner's id as text, and its getIcon value as icon. position
 * indexes the adapter's display list, ad rows included, and was fixed when FourKItemClick built
 * this callback.
 */
package app.banner;

import android.content.Intent;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;

/**
 * Opens the preview of a downloaded 4K wallpaper once the interstitial ad is closed.
 */
public final class FourKPreviewCallback implements AdManager.AdCloseCallback {
    public final FourKAdapter fourKAdapter;
    public final int position;

    public FourKPreviewCallback(FourKAdapter fourKAdapter, int position) {
        this.fourKAdapter = fourKAdapter;
        this.position = position;
    }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(fourKAdapter.activity, PreviewActivity.class);
        intent.putExtra("from", "4k");
        intent.putExtra("id", fourKAdapter.banners.get(position).getId().toString());
        intent.putExtra("icon", fourKAdapter.banners.get(position).getIcon());
        fourKAdapter.activity.startActivity(intent);
    }
}
