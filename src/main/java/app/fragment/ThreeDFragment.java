/*
 * Loads the first entry of the cached "banner" preference JSON into a three-column banner grid and
 * extends it page by page over Retrofit. onCreateView binds the views, resets the static
 * WallpaperHelper.currentPage that LiveFragment also writes, and registers the fragment with the
 * host. After that, onActivityCreated triggers loadBanners when the device is online. loadBanners
 * builds the BannerAdapter and, when more than one page is reported, requests the page numbered
 * currentPage; the response handler splits that page around ad entries and appends it to the
 * adapter. refresh reruns loadBanners while no adapter has been built.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.Banner;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.PaginationResponse;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Model.WallpaperResponse;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIClient;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIInterface;
import jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi.CheckInternetConnection;

import app.banner.BannerAdapter;
import app.prefs.PrefsHelper;
import wallpaper.setup.Refreshable;
import wallpaper.setup.WallpaperHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the 3D banners in a three-column grid and appends later pages, putting an ad entry before
 * each further run of six banners. The host must be a WallpaperListActivity, or the cast in
 * onCreateView throws ClassCastException.
 */
public class ThreeDFragment extends Fragment implements Refreshable {

    public RecyclerView recyclerView;

    /**
     * Replaced in loadBanners by the cached list when one parses; accepted pages are appended to
     * it.
     */
    public List<Banner> allBanners = new ArrayList();

    public BannerAdapter adapter;

    /**
     * Holds the latest accepted page; its leading items are removed as they are moved next to an
     * ad entry.
     */
    public List<Banner> pageBanners = new ArrayList();

    public AppCompatTextView noDataText;

    /**
     * A cached value above 1 is the only case in which loadBanners requests another page.
     */
    public int totalPages;

    public ConstraintLayout shimmerLayout;
    /**
     * Set true just before a page request and cleared by the callbacks.
     */
    public boolean loading = false;
    /**
     * Built at the end of loadBanners, once the adapter and layout manager are attached.
     */
    public q.a.a.c.a paginator;

    /**
     * Loads only when the internet is available. Exceptions are printed and dropped, leaving
     * adapter null so refresh() can retry.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            if (new CheckInternetConnection().isInternetAvailable(getActivity())) {
                loadBanners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(jaltarex.fluidlivewallpaper.livevideowallpaper.R.layout.fragment_threed, viewGroup, false);
        this.recyclerView = view.findViewById(jaltarex.fluidlivewallpaper.livevideowallpaper.R.id.rvData);
        this.noDataText = view.findViewById(jaltarex.fluidlivewallpaper.livevideowallpaper.R.id.tvNoDataFound);
        this.shimmerLayout = view.findViewById(jaltarex.fluidlivewallpaper.livevideowallpaper.R.id.clShimmer);

        // The first page request sends 2, and loadBanners sends a request only when the cached
        // totalPages exceeds 1.
        WallpaperHelper.currentPage = 2;
        ((WallpaperListActivity) requireActivity()).refreshable = this;
        return view;
    }


    /**
     * Needs the views bound in onCreateView before it runs.
     */
    public final void loadBanners() {

        this.allBanners = new ArrayList();
        this.pageBanners = new ArrayList();

        if (PrefsHelper.getString(getContext(), "banner") != null) {
            WallpaperResponse wallpaperResponse = new Gson().fromJson(PrefsHelper.getString(getContext(), "banner"), WallpaperResponse.class);

            // Entry 0 of the cached data feeds this tab; with a null response or null data list,
            // allBanners stays the empty list set above.
            if (wallpaperResponse != null && wallpaperResponse.getData() != null) {

                this.totalPages = wallpaperResponse.getData().get(0).getTotalPage();
                this.allBanners = wallpaperResponse.getData().get(0).getBanners();
            }
        }

        // An empty list shows the no-data text and returns before the adapter is made, so
        // refresh() will load again.
        if (this.allBanners.size() == 0) {

            this.shimmerLayout.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
            return;
        }

        // A cached totalPages of 1 or less sends no request, so only the cached banners appear.
        if (this.totalPages > 1) {
            this.loading = true;
            this.loadNextPage(this.allBanners.get(0).getCategoryId());
        }

        this.noDataText.setVisibility(View.GONE);

        // The adapter is given allBanners; the page handler later extends the adapter's own
        // banners list and itemCount.
        this.adapter = new BannerAdapter(getActivity(), this.allBanners);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 fills the whole row of three columns; type 1 takes a single column.
                switch (ThreeDFragment.this.adapter.getItemViewType(position)) {
                    case 0:
                        return 3;
                    case 1:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);
        this.shimmerLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);

        // Made after the adapter is attached; ListLoadMoreListener receives this fragment.
        paginator = new q.a.a.c.a(this.recyclerView, new ListLoadMoreListener(this), 0,
                q.a.a.b.g_2.a, q.a.a.b.e_2.a);


    }

    /**
     * Only a non-null body with getFlag() true is applied. Otherwise loading is cleared and
     * currentPage is unchanged, so the next request repeats the same value.
     */
    public final void loadNextPage(String id) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        // The page number is read from the shared counter at this moment and sent as a string,
        // along with the category id of the first cached banner.
        Call<PaginationResponse> pageCall = apiInterface.getPaginateCategoryRecord("4", id, String.valueOf(WallpaperHelper.currentPage));

        pageCall.enqueue(new Callback<PaginationResponse>() {

            @Override
            public void onResponse(Call<PaginationResponse> call, Response<PaginationResponse> response) {
                if (response != null) {
                    if (response.body() != null && response.body().getFlag()) {

                        PaginationResponse paginationResponse = response.body();

                        // currentPage advances before the merge, so the next request asks for the
                        // following page.
                        WallpaperHelper.currentPage = WallpaperHelper.currentPage + 1;
                        ThreeDFragment.this.loading = false;
                        ThreeDFragment.this.pageBanners = paginationResponse.getData().getBanners();
                        // allBanners gets the whole page before any items are removed from
                        // pageBanners below.
                        ThreeDFragment.this.allBanners.addAll(paginationResponse.getData().getBanners());
                        BannerAdapter bannerAdapter = ThreeDFragment.this.adapter;
                        List<Banner> banners = ThreeDFragment.this.pageBanners;

                        // items still needed before the next ad slot
                        int fillFirstRow = 6 - ((bannerAdapter.banners.size() - (bannerAdapter.adPosition + 1)));
                        // Example: 10 items in the adapter with adPosition 5 leave four after
                        // position 5, so fillFirstRow is 2. With more than six after it, the value
                        // is zero or negative and the ad is appended at once.
                        ArrayList<Banner> secondFillList = new ArrayList();
                        ArrayList<Banner> restList = new ArrayList();
                        int default_space = 6;

                        // fill up to the next ad, then put an ad before every further six banners
                        if (banners.size() >= fillFirstRow) {
                            // Copies exactly fillFirstRow banners; a count of zero or less copies
                            // none.
                            for (int i = 0; i < fillFirstRow; i++) {
                                secondFillList.add(banners.get(i));
                            }
                            // subList rejects a negative end index, so removal runs only for a
                            // positive count.
                            if (fillFirstRow > 0) {
                                banners.subList(0, fillFirstRow).clear();
                            }

                            Banner secondAdPos = new Banner();
                            secondAdPos.setType("ad");
                            secondFillList.add(secondAdPos);
                            // Example: with 8 banners left, restList becomes six banners, an ad,
                            // then two more; with six or fewer, no ad is inserted.
                            if (banners.size() > default_space) {
                                for (int i2 = 0; i2 < banners.size(); i2++) {
                                    // At i2 0 restList is still empty, so no ad comes first; ads
                                    // land before items 6, 12 and so on.
                                    if (restList.size() != 0 && i2 % default_space == 0) {
                                        Banner banner = new Banner();
                                        banner.setType("ad");
                                        restList.add(banner);
                                    }
                                    restList.add(banners.get(i2));
                                }
                            } else {
                                restList.addAll(banners);
                            }
                        } else {
                            // A page too short to reach the next ad slot is appended whole with no
                            // ad.
                            secondFillList.addAll(banners);
                        }

                        // Example: itemCount 30 with 4 entries in secondFillList and 7 in restList
                        // gives 41, so positions 30 through 40 are announced as inserted.
                        int newItemCount = bannerAdapter.itemCount + (secondFillList.size() + restList.size());
                        int oldItemCount = bannerAdapter.itemCount;
                        bannerAdapter.itemCount = newItemCount;
                        bannerAdapter.banners.addAll(secondFillList);
                        bannerAdapter.banners.addAll(restList);
                        bannerAdapter.notifyItemRangeInserted(oldItemCount, newItemCount - oldItemCount);
                    } else {
                        // An empty or unflagged body clears loading and appends nothing.
                        ThreeDFragment.this.loading = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<PaginationResponse> call, Throwable t) {
                // On network failure the grid keeps its items, and the same page number is sent
                // next time.
                ThreeDFragment.this.loading = false;
            }
        });
    }

    @Override
    public void refresh() {
        // adapter is null only until loadBanners passes its empty check, so after the grid exists,
        // refresh does nothing.
        try {
            if (adapter == null) {
                loadBanners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
