/*
 * Shows a grid of 4K wallpaper tiles built from Banner entries, mixed with native ad rows, and
 * downloads one wallpaper image at a time behind a progress dialog. The constructor builds the
 * display list once, and the view-type, create and bind methods all index into it. A tile click
 * (FourKItemClick) stores position and selectedBanner, calls showDownloadDialog, then starts a
 * FourKDownloadTask that streams the file and publishes percentages to progressText. The task and
 * FourKCancelClick share the downloading flag: the cancel button clears it, the read loop stops at
 * its next chunk, and onPostExecute cleans up and sets the flag back to true.
 */
package app.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import common.util.AppUtils;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.Banner;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists 4K wallpapers, with a native ad placed before every sixth item.
 */
public class FourKAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Activity activity;
    /**
     * Display list: the input banners with ad placeholders inserted. Adapter positions index into
     * it, ad rows included.
     */
    public final List<Banner> banners;
    /**
     * Set once in the constructor to the display list's size.
     */
    public int itemCount;
    /**
     * Entry of the tile last clicked for download, set by FourKItemClick before the task is
     * created.
     */
    public Banner selectedBanner;
    /**
     * Progress dialog of the current download. Each showDownloadDialog call replaces it, and
     * FourKCancelClick cancels it.
     */
    public Dialog dialog;

    /**
     * Cleared by the cancel button and checked by the read loop for each chunk. It starts true and
     * onPostExecute restores it after a cancel or failure, because otherwise the next download's
     * loop would stop at its first chunk.
     */
    public boolean downloading = true;
    /**
     * Adapter position of the tile being downloaded. On success, onPostExecute rebinds this
     * position.
     */
    public int position;
    /**
     * Percentage label inside the current dialog, bound in showDownloadDialog and written by the
     * task on the UI thread.
     */
    public AppCompatTextView progressText;
    /**
     * Position of the most recently bound ad row, or -1 before any ad row has been bound.
     */
    public int adPosition = -1;

    public FourKAdapter(Activity activity, List<Banner> banners) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;

        this.banners = new ArrayList<>();
        List<Banner> bannerList = new ArrayList<>();

        // Ads are inserted only for lists longer than six. With 14 banners the loop puts an ad
        // before indices 6 and 12, giving 16 rows: items 0-5, ad, 6-11, ad, 12-13. With six or
        // fewer banners the list is copied unchanged.
        if (banners.size() > 6) {
            for (int i = 0; i < banners.size(); i++) {
                // bannerList is empty only when i is 0, so this check keeps an ad from opening the
                // list.
                if (bannerList.size() != 0 && i % 6 == 0) {
                    // The placeholder carries only its type, which is all getItemViewType looks
                    // at.
                    Banner banner = new Banner();
                    banner.setType("ad");
                    bannerList.add(banner);
                }

                bannerList.add(banners.get(i));
            }
        } else {
            bannerList.addAll(banners);
        }

        this.banners.clear();
        this.banners.addAll(bannerList);
        itemCount = this.banners.size();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an ad row and 1 is a wallpaper tile, with case ignored. Every entry needs a
        // non-null type, since equalsIgnoreCase is called on it.
        return banners.get(position).getType().equalsIgnoreCase("ad") ? 0 : 1;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FourKViewHolder viewHolder = (FourKViewHolder) holder;

        if (getItemViewType(position) == 0) {
            // Records the latest ad row bound. AdManager fills the row's adLayout with the ad
            // content.
            adPosition = position;
            AdManager.getInstance(activity).showNativeAd(viewHolder.adLayout);
        } else {
            // Loads the thumbnail from getIcon, caching both the source and the resized image on
            // disk.
            Glide.with(activity.getApplicationContext())
                    .load(banners.get(position).getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(AppUtils.getImageOptions())
                    .into(viewHolder.imageView);

            // A tile counts as downloaded when its item folder (wallpaper folder plus id with
            // spaces removed) exists. FourKItemClick creates that folder before downloading, and a
            // failed or canceled download deletes it again.
            if (new File(
                    AppUtils.getWallpaperFolder(activity)
                            + banners.get(position).getId().toString().replaceAll(" ", "")).exists()) {
                viewHolder.downloadIcon.setVisibility(View.GONE);
                viewHolder.doneIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                viewHolder.doneIcon.setVisibility(View.GONE);
            }

            // The listener keeps the position from bind time as an index into banners. The lint
            // suppression above covers this use of the position parameter.
            viewHolder.cardView.setOnClickListener(new FourKItemClick(this, position));
        }
    }

    /**
     * << View Holder >>
     */
    public static class FourKViewHolder extends RecyclerView.ViewHolder {
        /**
         * One holder class serves both layouts: ad rows use only adLayout, and tile rows use only
         * the other four views.
         */
        public CardView cardView;
        public AppCompatImageView imageView;
        public AppCompatImageView downloadIcon;
        public AppCompatImageView doneIcon;
        public LinearLayout adLayout;

        public FourKViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cvFourKClick);
            imageView = itemView.findViewById(R.id.ivImage);
            downloadIcon = itemView.findViewById(R.id.ivDownload);
            doneIcon = itemView.findViewById(R.id.ivDone);
            adLayout = itemView.findViewById(R.id.ad_native);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // viewType is the value from getItemViewType: 0 inflates the native ad row, and any other
        // value inflates the tile.
        if (viewType == 0) {
            return new FourKAdapter.FourKViewHolder(
                    inflater.inflate(R.layout.ad_native_list, parent, false));
        } else {
            return new FourKAdapter.FourKViewHolder(
                    inflater.inflate(R.layout.adapter_fourk, parent, false));
        }
    }

    /**
     * << AsyncTask Download Banner File (4K Class) >>
     */
    @SuppressLint("StaticFieldLeak")
    public class FourKDownloadTask extends AsyncTask<String, String, String> {

        /**
         * The item folder path with wallpaper.jpg appended, so the image lands inside the folder
         * whose existence marks the tile done.
         */
        public final String filePath;
        public final String url;
        /**
         * Expected byte count, used as the divisor for the percentage.
         */
        public final int totalSize;
        public final Dialog dialog;

        /**
         * As an inner class, the task reads the adapter's downloading flag, progressText and
         * position, and calls notifyItemChanged on it, so it is created through an adapter
         * instance.
         */
        public FourKDownloadTask(String url, String filePath, int totalSize, Dialog dialog) {
            this.filePath = filePath + File.separator + "wallpaper.jpg";
            this.url = url;
            this.totalSize = totalSize;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is showing before any
            // progress arrives.
            dialog.show();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressUpdate(String... strings) {
            try {
                // Values above 100 occur when more bytes arrive than totalSize states: 2100000 of
                // 2048000 gives 102, which is shown as (100%).
                int progress = Integer.parseInt(strings[0]);

                if (progress <= 100) {
                    progressText.setText("(" + progress + "%)");
                } else {
                    progressText.setText("(100%)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(String... aurl) {
            int count;
            try {
                // Runs off the UI thread. The string arguments are ignored, and the URL comes from
                // the constructor.
                URL downloadUrl = new URL(url);
                URLConnection connection = downloadUrl.openConnection();
                connection.connect();

                InputStream input = new BufferedInputStream(downloadUrl.openStream(), 8192);
                OutputStream output = new FileOutputStream(filePath);
                // Reads at most 1024 bytes per pass, so a cancel takes effect within one chunk.
                byte[] data = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // After a cancel the loop breaks without writing that chunk. The streams below
                    // are still closed, and onPostExecute deletes the partial file.
                    if (downloading) {
                        total += count;
                        // The percentage is computed in long: 512000 of 2048000 bytes gives 25. A
                        // totalSize of 0 throws ArithmeticException, which the catch below logs,
                        // ending the download as a failed one.
                        publishProgress("" + (int) ((total * 100) / totalSize));
                        output.write(data, 0, count);
                    } else {
                        break;
                    }
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                // A partial file is no wallpaper: without it onPostExecute takes the failed branch.
                new File(filePath).delete();
            }

            // The result is unused: onPostExecute judges the outcome from the file and the flag.
            return null;
        }

        @Override
        public void onPostExecute(String unused) {
            // Runs on the UI thread after doInBackground returns.
            boolean fileExists = (new File(filePath)).exists();

            // Reached after a cancel or a failed download. The file, if any, is deleted with its item
            // folder so the tile is not taken as downloaded, and the flag and the progress text are
            // reset.
            if (!fileExists || !downloading) {
                downloading = true;
                progressText.setText("(0%)");
                (new File(filePath)).delete();
                new File(filePath).getParentFile().delete();
                dialog.dismiss();
            } else {
                try {
                    dialog.dismiss();
                    // On success, rebinding the clicked tile makes onBindViewHolder find the item
                    // folder and show the done icon.
                    notifyItemChanged(position);
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * << Download Banner Dialog (4K Class) >>
     */
    public void showDownloadDialog() {
        // Each call builds a new dialog and rebinds dialog and progressText. It must therefore run
        // before a FourKDownloadTask is created, since the task is handed this dialog.
        dialog = new Dialog(activity, R.style.Theme_MaterialComponents_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_zip);
        // Full width, with height wrapping the content. The transparent background leaves only the
        // layout's own drawing visible.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // A large native ad fills the dialog's ad_native view.
        AdManager.getInstance(activity).showLargeNative(dialog.findViewById(R.id.ad_native), false);

        LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.ivLoading);
        // Loads the animation from the app's assets by file name and plays it while the download
        // runs.
        lottieAnimationView.setAnimation("loading.json");
        lottieAnimationView.playAnimation();

        // With both outside touch and back cancellation off, the cancel button is the only way to
        // close the dialog before the task finishes.
        dialog.setCancelable(false);
        progressText = dialog.findViewById(R.id.tvProgress);

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new FourKCancelClick(this));
    }
}
