/*
 * Launches PreviewActivity for a live wallpaper once AdManager reports that the interstitial has
 * closed. It passes live as from and the banner's id as text. Under the icon key it passes the
 * getBanner value, the same one LiveItemClick downloads from. position indexes the adapter's
 * display list, ad rows included.
 */
package app.banner;

import android.content.Intent;

import app.ads.AdManager;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;

/**
 * Opens the preview of a downloaded live wallpaper once the interstitial ad is closed.
 */
public final class LivePreviewCallback implements AdManager.AdCloseCallback {
    public final LiveAdapter liveAdapter;
    public final int position;

    public LivePreviewCallback(LiveAdapter liveAdapter, int position) {
        this.liveAdapter = liveAdapter;
        this.position = position;
    }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(liveAdapter.activity, PreviewActivity.class);
        intent.putExtra("from", "live");
        intent.putExtra("id", liveAdapter.banners.get(position).getId().toString());
        intent.putExtra("icon", liveAdapter.banners.get(position).getBanner());
        liveAdapter.activity.startActivity(intent);
    }
}
