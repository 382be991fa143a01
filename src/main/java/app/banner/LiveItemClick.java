package app.banner;

import android.view.View;

import app.ads.AdManager;
import common.util.AppUtils;

import java.io.File;

/**
 * Opens the preview of a downloaded live wallpaper or starts its download.
 */
public final class LiveItemClick implements View.OnClickListener {
    public final LiveAdapter adapter;
    public final int position;

    public LiveItemClick(LiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // An item counts as downloaded when its folder exists: the wallpaper folder plus the id
        // with spaces removed. onBindViewHolder and downloadLive build the same name.
        if (isLiveDownloaded(adapter, position)) {
            showPreviewLive(adapter, position);
        } else {
            downloadLive(adapter, position);
        }
    }

    /**
     * @param liveAdapter adapter whose item was clicked
     * @param position position of item clicked
     */
    private void showPreviewLive(LiveAdapter liveAdapter, int position) {
        // The preview opens only from the callback, after the interstitial is closed.
        AdManager.getInstance(
                        liveAdapter.activity)
                .showIntervalInterstitial(new LivePreviewCallback(liveAdapter, position));
    }

    /**
     * @param liveAdapter adapter whose item was clicked
     * @param position position of item clicked
     */
    private void downloadLive(LiveAdapter liveAdapter, int position) {
        try {
            // Kept on the adapter so the finished task can read which item it was for.
            liveAdapter.position = position;
            liveAdapter.selectedBanner = liveAdapter.banners.get(position);
            // Must run before the task is built, because it creates the dialog and progressText
            // that the task captures and updates.
            liveAdapter.showDownloadDialog();
            String destinationPath =
                    AppUtils.getWallpaperFolder(liveAdapter.activity)
                            + String.valueOf(liveAdapter.selectedBanner.getId()).replaceAll(" ", "");
            File folder = new File(destinationPath);
            // The folder has to exist before the task opens its file inside it.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            LiveAdapter.LiveDownloadTask livePostDownloader =
                    liveAdapter.new LiveDownloadTask(
                            liveAdapter.selectedBanner.getBanner(),
                            destinationPath,
                            liveAdapter.selectedBanner.getBannerSize(),
                            liveAdapter.dialog);
            livePostDownloader.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param liveAdapter adapter whose item was clicked
     * @param position position of item clicked
     * @return true if wallpaper is already downloaded else false
     */
    private boolean isLiveDownloaded(LiveAdapter liveAdapter, int position) {
        return new File(
                AppUtils.getWallpaperFolder(liveAdapter.activity)
                        + liveAdapter.banners.get(position).getId().toString().replaceAll(" ", "")).exists();
    }
}
