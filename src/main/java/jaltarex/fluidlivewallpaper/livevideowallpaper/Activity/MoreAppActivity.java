/*
 * Lists promoted apps from the cached ResponseData in up to two grids. The first six go into
 * gridview, and any beyond six go into gridview2, whose container is shown only when there are
 * more than six. Each cell shows the app name and a Glide-loaded icon, and a tap goes to
 * MoreAppOpenListener with the cell's position. Back shows the back interstitial, with finish
 * passed as its callback.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ui.handlers.MoreAppBackListener;
import app.ui.handlers.MoreAppOpenListener;

import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends ActivityBase {

    public ImageView backButton;
    public LinearLayout appLayout;
    /**
     * Set to this activity in onCreate before the grids are built. The adapter's Glide call uses
     * this field, not the adapter's own context.
     */
    public Context context;
    /**
     * Full list from the server; firstApps holds at most its first six entries and secondApps the
     * remainder.
     */
    public List<ResponseData.CustomadsDatum> allApps;
    public List<ResponseData.CustomadsDatum> firstApps;
    public List<ResponseData.CustomadsDatum> secondApps;

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showBackInterstitial(this::finish);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        AdManager.getInstance(this).showLargeNative(findViewById(R.id.ad_native), false);
        context = this;
        backButton = findViewById(R.id.imageBack);
        appLayout = findViewById(R.id.layout);
        backButton.setOnClickListener(new MoreAppBackListener(this));
        // The cached list must be non-null. An empty list gives an empty first grid and a hidden
        // second section.
        allApps = WallpaperApp.getInstance().getResponseData(this).getCustomadsData();
        firstApps = new ArrayList<>();
        secondApps = new ArrayList<>();
        // Example: with 9 entries, indices 0 to 5 go to firstApps and 6 to 8 go to secondApps.
        // With exactly 6, the else branch puts all six in the first grid and hides the second
        // section.
        if (allApps.size() > 6) {
            for (int i = 0; i < allApps.size(); i++) {
                if (i < 6) {
                    firstApps.add(allApps.get(i));
                } else {
                    secondApps.add(allApps.get(i));
                }
            }
            appLayout.setVisibility(View.VISIBLE);
            populateGrid();
            // gridview2 gets an adapter only in this branch, so with six or fewer entries it has
            // none.
            GridView grid2 = findViewById(R.id.gridview2);
            grid2.setAdapter(new AppAdapter(getApplicationContext(), secondApps));
        } else {
            firstApps.addAll(allApps);
            appLayout.setVisibility(View.GONE);
            populateGrid();
        }
    }

    /**
     * Must run after firstApps is filled, because the adapter keeps the list reference rather than
     * a copy.
     */
    public void populateGrid() {
        GridView grid1 = findViewById(R.id.gridview);
        grid1.setAdapter(new AppAdapter(getApplicationContext(), firstApps));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class AppAdapter extends ArrayAdapter<ResponseData.CustomadsDatum> {
        public final MoreAppActivity activity = MoreAppActivity.this;
        public List<ResponseData.CustomadsDatum> items;

        public AppAdapter(Context context, List<ResponseData.CustomadsDatum> items) {
            // The items are not handed to ArrayAdapter. getCount and getView read them from this
            // field.
            super(context, R.layout.item_more_app);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            AppAdapter.ViewHolder viewHolder;

            // A row is inflated, and its views cached in a ViewHolder tag, only when there is no
            // recycled view. Otherwise the holder is read back from the recycled view's tag.
            if (rowView == null) {
                viewHolder = new AppAdapter.ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                rowView = inflater.inflate(R.layout.item_more_app, parent, false);
                viewHolder.nameView = rowView.findViewById(R.id.tvAppName);
                viewHolder.iconView = rowView.findViewById(R.id.ivAppIcon);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (AppAdapter.ViewHolder) convertView.getTag();
            }

            // If binding the name or icon throws, the error is printed and the row is still
            // returned.
            try {
                viewHolder.nameView.setText(items.get(position).getAppname());
                // DiskCacheStrategy.DATA keeps the downloaded icon data on disk, so later binds
                // skip the network.
                Glide.with(context).load(items.get(position).getAppicon()).diskCacheStrategy(DiskCacheStrategy.DATA).into(viewHolder.iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A new listener is attached on every bind, so a recycled row opens the entry at
                // its current position.
                rowView.setOnClickListener(new MoreAppOpenListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rowView;
        }


        public class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
        }
    }
}
