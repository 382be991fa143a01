package app.banner;

import android.view.View;

import app.ads.AdManager;
import common.util.AppUtils;

import java.io.File;

/**
 * Opens the preview of a downloaded 3D wallpaper or starts its download.
 */
public final class ThreeDItemClick implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final int position;

    public ThreeDItemClick(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // An item counts as downloaded when a folder named after its id, with spaces removed,
        // exists in the wallpaper folder.
        if (isWallpaperDownloaded(adapter, position)) {
            showPreview3D(adapter, position);
        } else {
            download3D(adapter, position);
        }
    }

    /**
     * @param bannerAdapter adapter whose item was clicked
     * @param position position of item clicked
     */
    private void showPreview3D(BannerAdapter bannerAdapter, int position) {
        // The preview opens only from the callback, after the interstitial is closed.
        AdManager.getInstance(
                        bannerAdapter.activity)
                .showIntervalInterstitial(
                        new ThreeDPreviewCallback(bannerAdapter, position));
    }

    /**
     * @param bannerAdapter adapter whose item was clicked
     * @param position position of item clicked
     */
    private void download3D(BannerAdapter bannerAdapter, int position) {
        try {
            // Kept on the adapter as selectedPosition so the download can be tied back to its
            // item.
            bannerAdapter.selectedPosition = position;
            bannerAdapter.selectedBanner = bannerAdapter.banners.get(position);
            // Must run before the task is built, because the task is handed the adapter's
            // progressDialog.
            bannerAdapter.showDownloadDialog();
            String destinationPath =
                    AppUtils.getThreeDFolder(bannerAdapter.activity)
                            + String.valueOf(bannerAdapter.selectedBanner.getId()).replaceAll(" ", "");
            BannerAdapter.DownloadTask bannerDownloader =
                    bannerAdapter.new DownloadTask(
                            bannerAdapter.selectedBanner.getBanner(),
                            destinationPath,
                            bannerAdapter.selectedBanner.getBannerSize(),
                            bannerAdapter.progressDialog);
            bannerDownloader.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param bannerAdapter adapter whose item was clicked
     * @param position position of item clicked
     * @return true if wallpaper is already downloaded else false
     */
    private boolean isWallpaperDownloaded(BannerAdapter bannerAdapter, int position) {
        return new File(
                AppUtils.getWallpaperFolder(bannerAdapter.activity)
                        + bannerAdapter.banners.get(position).getId().toString().replaceAll(" ", "")).exists();
    }
}
