/*
 * Lists wallpaper banners in a RecyclerView, inserting placeholder "ad" entries among them and
 * binding either a native ad or a banner card to each row by view type. A banner row shows its
 * icon plus a download or done mark, chosen by whether its extracted folder already exists under
 * the wallpaper folder. showDownloadDialog builds the progress dialog and its progressText.
 * DownloadTask later writes to that text while it streams a zip to disk, then extracts the zip
 * into the folder of the banner at selectedPosition and refreshes that row. The shared downloading
 * flag lets the copy loop stop early, and it is set back to true after a cancelled or failed run.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ads.AdManager;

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

import wallpaper.setup.ZipExtractor;

public class BannerAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final List<Banner> banners;
    /**
     * getItemCount returns this field, not banners.size(), so any change to banners must update
     * this count as well.
     */
    public int itemCount;
    /**
     * Starts true. The download loop runs only while it stays true, and onPostExecute extracts
     * only if it is still true.
     */
    public boolean downloading = true;
    public final LayoutInflater mInflater;
    /**
     * progressDialog and progressText are created by showDownloadDialog. DownloadTask's progress
     * and post-execute steps write to progressText, so the dialog must be built before a task
     * runs.
     */
    public Dialog progressDialog;
    public AppCompatTextView progressText;
    public Banner selectedBanner;
    /**
     * Index into banners, ad entries included, whose folder onPostExecute extracts into. It must
     * stay on the clicked row until the task finishes.
     */
    public int selectedPosition;
    /**
     * Holds -1 until an ad row is bound, then the position of the most recently bound ad row.
     */
    public int adPosition = -1;

    public BannerAdapter(Activity activity, List<Banner> banners) {
        mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        // The adapter keeps its own list, so the caller's list is not changed here.
        this.banners = new ArrayList<>();
        List<Banner> listWithAds = new ArrayList<>();
        // Example: 13 banners get ad slots before banners 6 and 12, for 15 items. 7 banners get
        // one ad before banner 6, and six or fewer get none. The size check on listWithAds keeps
        // an ad from coming first.
        if (banners.size() > 6) {
            // an ad slot goes in before every sixth banner
            for (int i = 0; i < banners.size(); i++) {
                if (listWithAds.size() != 0 && i % 6 == 0) {
                    Banner adItem = new Banner();
                    adItem.setType("ad");
                    listWithAds.add(adItem);
                }
                listWithAds.add(banners.get(i));
            }
        } else {
            listWithAds.addAll(banners);
        }
        this.banners.clear();
        this.banners.addAll(listWithAds);
        itemCount = this.banners.size();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry needs a non-null type, since equalsIgnoreCase is called on it. Ad entries are
        // type 0 and all others are type 1.
        if (this.banners.get(position).getType().equalsIgnoreCase("ad")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both view types use BannerHolder, so the cast holds for every row this adapter creates.
        BannerHolder bannerHolder = (BannerHolder) holder;

        if (getItemViewType(position) == 0) {
            adPosition = position;
            // The ad is loaded into the holder's ad_native container, and the card fields are not
            // used for this row.
            AdManager.getInstance(activity).showNativeAd(bannerHolder.adContainer);
        } else {
            Glide.with(activity.getApplicationContext()).load(banners.get(position).getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(AppUtils.getImageOptions()).into(bannerHolder.image);
            // The folder name is the banner id with spaces stripped, so an id "a b" maps to "ab"
            // under the wallpaper folder. The same rule names the extraction folder in
            // onPostExecute.
            String zipPath = AppUtils.getWallpaperFolder(activity) + banners.get(position).getId().toString().replaceAll(" ", "");
            // The folder exists once a zip has been extracted, so after notifyItemChanged rebinds
            // the row it shows the done icon.
            if (new File(zipPath).exists()) {
                bannerHolder.downloadIcon.setVisibility(View.GONE);
                bannerHolder.doneIcon.setVisibility(View.VISIBLE);
            } else {
                bannerHolder.downloadIcon.setVisibility(View.VISIBLE);
                bannerHolder.doneIcon.setVisibility(View.GONE);
            }
            // The listener gets this adapter and the row's position.
            bannerHolder.cardView.setOnClickListener(new ThreeDItemClick(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BannerHolder(mInflater.inflate(R.layout.ad_native_list, parent, false));
        } else {
            return new BannerHolder(mInflater.inflate(R.layout.adapter_threed, parent, false));
        }
    }

    public void showDownloadDialog() {
        // Builds a new dialog on each call and replaces the previous dialog and text references.
        progressDialog = new Dialog(activity, R.style.Theme_MaterialComponents_Light_Dialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download_zip);
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window lets only the layout's own background show.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);

        // The large native ad goes into the dialog's own ad_native view.
        AdManager.getInstance(activity).showLargeNative(progressDialog.findViewById(R.id.ad_native), false);

        LottieAnimationView loadingIcon = progressDialog.findViewById(R.id.ivLoading);
        loadingIcon.setAnimation("loading.json");
        loadingIcon.playAnimation();
        // Together with setCanceledOnTouchOutside(false), this means back presses and outside
        // touches do not close the dialog.
        progressDialog.setCancelable(false);

        progressText = progressDialog.findViewById(R.id.tvProgress);

        progressDialog.findViewById(R.id.btn_cancel).setOnClickListener(new ThreeDCancelClick(this));
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask {
        public final String filePath;
        public final String url;
        /**
         * Expected size in bytes, used only as the divisor for the percent.
         */
        public final int fileSize;
        public final Dialog dialog;

        public DownloadTask(String url, String filePath, int fileSize, Dialog dialog) {
            this.filePath = filePath;
            this.url = url;
            this.fileSize = fileSize;
            this.dialog = dialog;
        }

        @Override
        public Object doInBackground(Object[] objLoc) {
            try {
                URL downloadUrl = new URL(url);
                URLConnection connection = downloadUrl.openConnection();
                connection.connect();
                // Input is read through an 8192-byte buffer and copied out in 1024-byte chunks.
                InputStream input = new BufferedInputStream(downloadUrl.openStream(), 8192);
                OutputStream output = new FileOutputStream(filePath);

                byte[] data = new byte[1024];
                long total = 0;
                int count;
                // stops early once the download is cancelled
                while ((count = input.read(data)) != -1 && downloading) {
                    total += count;
                    // This is the percent of the expected size: 512000 of 2048000 bytes gives 25.
                    // total is a long, so total*100 does not overflow. A fileSize of 0 throws here
                    // and fails the download.
                    publishProgress(new String[]{"" + (int) ((total * 100) / fileSize)});
                    output.write(data, 0, count);
                }

                // Reached when the loop ends, whether at end of stream or on a cancel. A cancelled
                // file is still on disk here and is removed in onPostExecute.
                output.flush();
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // A partial zip is not extracted: without it onPostExecute takes the failed branch.
                new File(filePath).delete();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            // Success needs both the file on disk and downloading still true, so a cancelled
            // download is deleted instead of extracted even if it finished.
            if (new File(filePath).exists() && downloading) {
                try {
                    // The target is the wallpaper folder plus the banner's id with spaces removed
                    // and a trailing separator.
                    String zipPath = AppUtils.getWallpaperFolder(activity) + banners.get(selectedPosition).getId().toString().replaceAll(" ", "") + File.separator;
                    ZipExtractor.extractZip(filePath, zipPath);
                    // The zip is removed after extraction, so only the extracted folder is kept.
                    new File(filePath).delete();
                    dialog.dismiss();
                    notifyItemChanged(selectedPosition);
                } catch (Error error) {
                    error.printStackTrace();
                }
            } else {
                // cancelled or failed: drop the partial file and reset the progress
                downloading = true;
                progressText.setText("(0%)");
                new File(filePath).delete();
                dialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is visible before any
            // bytes arrive.
            dialog.show();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressUpdate(Object[] values) {
            // The values come from publishProgress as a String array holding one percent.
            String[] progress = (String[]) values;
            try {
                int percent = Integer.parseInt(progress[0]);
                // Values above 100 arise when more bytes arrive than fileSize, and they are shown
                // as 100. For example, 2100000 bytes of 2048000 give 102, which shows as "(100%)".
                if (percent <= 100) {
                    progressText.setText("(" + percent + "%)");
                } else {
                    progressText.setText("(100%)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One holder class serves both layouts. Ids missing from a layout leave their field null, and
     * binding touches only the fields of its own view type.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public AppCompatImageView image;
        public AppCompatImageView downloadIcon;
        public AppCompatImageView doneIcon;
        public LinearLayout adContainer;

        public BannerHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.cvThreeDClick);
            this.image = view.findViewById(R.id.ivImage);
            this.downloadIcon = view.findViewById(R.id.ivDownload);
            this.doneIcon = view.findViewById(R.id.ivDone);
            this.adContainer = view.findViewById(R.id.ad_native);
        }
    }
}
