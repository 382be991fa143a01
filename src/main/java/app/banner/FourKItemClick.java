package app.banner;

import android.view.View;

import app.ads.AdManager;
import common.util.AppUtils;

import java.io.File;

/**
 * Opens the preview of a downloaded 4K wallpaper or starts its download.
 */
public final class FourKItemClick implements View.OnClickListener {
    public final FourKAdapter adapter;
    public final int position;

    public FourKItemClick(FourKAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // An item counts as downloaded when its folder exists: the wallpaper folder plus the id
        // with spaces removed. onBindViewHolder and downloadFourK build the same name, so all
        // three must agree.
        if (isWallpaperDownloaded(adapter, position)) {
            showPreviewFourK(adapter, position);
        } else {
            downloadFourK(adapter, position);
        }
    }

    /**
     * @param FourKAdapter adapter whose item was clicked
     * @param position position of item clicked
     */
    private void showPreviewFourK(FourKAdapter FourKAdapter, int position) {
        // The preview opens only from the callback, after the interstitial is closed.
        AdManager.getInstance(
                        FourKAdapter.activity)
                .showIntervalInterstitial(new FourKPreviewCallback(FourKAdapter, position));
    }

    /**
     * @param FourKAdapter adapter whose item was clicked
     * @param position position of item clicked
     */
    private void downloadFourK(FourKAdapter FourKAdapter, int position) {
        try {
            // Kept on the adapter so the finished task can read which item it was for.
            FourKAdapter.position = position;
            FourKAdapter.selectedBanner = FourKAdapter.banners.get(position);
            // Must run before the task is built, because it creates the dialog and progressText
            // that the task captures and updates.
            FourKAdapter.showDownloadDialog();
            String destinationPath =
                    AppUtils.getWallpaperFolder(FourKAdapter.activity)
                            + String.valueOf(FourKAdapter.selectedBanner.getId()).replaceAll(" ", "");
            File folder = new File(destinationPath);
            // The folder has to exist before the task opens its file inside it.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FourKAdapter.FourKDownloadTask livePostDownloader =
                    FourKAdapter.new FourKDownloadTask(
                            FourKAdapter.selectedBanner.getBanner(),
                            destinationPath,
                            FourKAdapter.selectedBanner.getBannerSize(),
                            FourKAdapter.dialog);
            livePostDownloader.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param FourKAdapter adapter whose item was clicked
     * @param position position of item clicked
     * @return true if wallpaper is already downloaded else false
     */
    private boolean isWallpaperDownloaded(FourKAdapter FourKAdapter, int position) {
        return new File(
                AppUtils.getWallpaperFolder(FourKAdapter.activity)
                        + FourKAdapter.banners.get(position).getId().toString().replaceAll(" ", "")).exists();
    }
}
