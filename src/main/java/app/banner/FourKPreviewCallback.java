package app.banner;

import android.content.Intent;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;

/**
 * Opens the preview of a downloaded 4K wallpaper once the interstitial ad is closed.
 */
public final class FourKPreviewCallback implements AdManager.AdCloseCallback {
    public final FourKAdapter FourKAdapter;
    public final int position;

    public FourKPreviewCallback(FourKAdapter FourKAdapter, int position) {
        this.FourKAdapter = FourKAdapter;
        this.position = position;
    }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(FourKAdapter.activity, PreviewActivity.class);
        intent.putExtra("from", "4k");
        // position is the adapter position the click was bound with, so it indexes the list that
        // includes inserted ad rows. The icon extra carries the item's icon.
        intent.putExtra("id", FourKAdapter.banners.get(position).getId().toString());
        intent.putExtra("icon", FourKAdapter.banners.get(position).getIcon());
        FourKAdapter.activity.startActivity(intent);
    }
}
