/*
 * Shows the live wallpaper banners in a three-column grid, starting from the cached JSON under the
 * "banner" preference and appending later pages fetched through Retrofit. onCreateView binds the
 * views, resets the shared WallpaperHelper.currentPage to 2 and registers the fragment with the
 * host activity. onActivityCreated then calls loadBanners when the device is online. loadBanners
 * parses the cache, builds the adapter and, if more than one page exists, requests the next page;
 * the callback for that request places ad entries among the new banners and appends them to the
 * adapter. The loading flag marks a request in flight, and refresh retries loadBanners while no
 * adapter exists.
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

import app.banner.LiveAdapter;
import app.prefs.PrefsHelper;
import wallpaper.setup.Refreshable;
import wallpaper.setup.WallpaperHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveFragment extends Fragment implements Refreshable {

    public RecyclerView recyclerView;

    /**
     * Replaced by a fresh empty list on each loadBanners call, then by the cached banner list when
     * one is parsed; accepted pages are appended to it.
     */
    public List<Banner> allBanners;

    public LiveAdapter adapter;

    /**
     * Holds the banners of the latest accepted page; loadNextPage removes items from its front as
     * it moves them next to an ad entry.
     */
    public List<Banner> pageBanners;

    public AppCompatTextView noDataText;

    /**
     * Read from the cached data; only a value above 1 makes loadBanners ask for another page. It
     * keeps its previous value when the cache has no usable entry.
     */
    public int totalPages;

    public ConstraintLayout shimmerLayout;
    /**
     * Set true just before a page request is started and cleared in the request callbacks.
     */
    public boolean loading = false;
    /**
     * Built at the end of loadBanners, once the adapter and layout manager are attached to
     * recyclerView.
     */
    public q.a.a.c.a paginator;

    /**
     * Loads only when the internet is available. Any exception is printed and dropped; if it
     * strikes before the adapter is built, adapter stays null and refresh() will try again.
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
        // Only views and shared state are set up here; data loading happens later in
        // onActivityCreated, which runs after these fields are assigned.
        View view = layoutInflater.inflate(jaltarex.fluidlivewallpaper.livevideowallpaper.R.layout.fragment_live, viewGroup, false);
        this.recyclerView = view.findViewById(jaltarex.fluidlivewallpaper.livevideowallpaper.R.id.rvData);
        this.noDataText = view.findViewById(jaltarex.fluidlivewallpaper.livevideowallpaper.R.id.tvNoDataFound);
        this.shimmerLayout = view.findViewById(jaltarex.fluidlivewallpaper.livevideowallpaper.R.id.clShimmer);
        // currentPage is a static field that ThreeDFragment also writes, so creating either view
        // restarts the counter at 2. Each accepted page raises it, so requests carry 2, 3, 4 and
        // so on.
        WallpaperHelper.currentPage = 2;
        ((WallpaperListActivity) requireActivity()).refreshable = this;
        return view;
    }


    /**
     * Needs the views bound in onCreateView. It returns early when the cache holds no banners;
     * otherwise it builds the adapter, layout manager and paginator, and requests page currentPage
     * only when totalPages is above 1.
     */
    public final void loadBanners() {

        this.allBanners = new ArrayList();
        this.pageBanners = new ArrayList();

        // A missing preference skips parsing, so allBanners stays the empty list made above.
        if (PrefsHelper.getString(getContext(), "banner") != null) {
            WallpaperResponse wallpaperResponse = new Gson().fromJson(PrefsHelper.getString(getContext(), "banner"), WallpaperResponse.class);

            // This tab reads data entry 1, so the cache is used only when it has at least two
            // entries; with fewer, the no-data branch below runs.
            if (wallpaperResponse != null && wallpaperResponse.getData() != null && wallpaperResponse.getData().size() > 1) {

                this.totalPages = wallpaperResponse.getData().get(1).getTotalPage();
                this.allBanners = wallpaperResponse.getData().get(1).getBanners();
            }
        }

        // With no banners the method returns before the adapter exists, so a later refresh() loads
        // again.
        if (this.allBanners.size() == 0) {

            this.shimmerLayout.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
            return;
        }

        // With a cached totalPages of 1 no request is sent, and the grid shows only the cached
        // banners.
        if (this.totalPages > 1) {
            this.loading = true;
            this.loadNextPage(this.allBanners.get(0).getCategoryId());
        }

        this.noDataText.setVisibility(View.GONE);

        // The adapter is given allBanners; loadNextPage later extends the adapter's own banners
        // list and itemCount.
        this.adapter = new LiveAdapter(getActivity(), this.allBanners);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 spans all three columns of a row; type 1 takes one column, so three
                // such items share a row.
                switch (LiveFragment.this.adapter.getItemViewType(position)) {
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

        // The listener receives this fragment, and the paginator is bound to the recyclerView
        // configured just above.
        this.paginator = new q.a.a.c.a(this.recyclerView, new CategoryLoadMoreListener(this), 0,
                q.a.a.b.g_2.a, q.a.a.b.e_2.a);
    }

    /**
     * Only a body whose getFlag() is true is used. On any other response, or on failure, loading
     * is cleared but currentPage does not advance, so the same value is sent next time.
     */
    public final void loadNextPage(String id) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        // The page number is read from the shared counter when the call is built and sent as a
        // string, together with the category id of the first cached banner.
        Call<PaginationResponse> pageCall = apiInterface.getPaginateCategoryRecord(
                "4", id, String.valueOf(WallpaperHelper.currentPage));

        pageCall.enqueue(new Callback<PaginationResponse>() {
            @Override
            public void onResponse(Call<PaginationResponse> call, Response<PaginationResponse> response) {
                if (response != null) {
                    if (response.body() != null && response.body().getFlag()) {

                        PaginationResponse paginationResponse = response.body();
                        if (paginationResponse != null) {
                            // The counter advances as soon as a flagged body arrives, before the
                            // page is merged below.
                            WallpaperHelper.currentPage = WallpaperHelper.currentPage + 1;
                            LiveFragment.this.loading = false;
                            LiveFragment.this.pageBanners = paginationResponse.getData().getBanners();
                            LiveFragment.this.allBanners.addAll(LiveFragment.this.pageBanners);
                            LiveAdapter liveAdapter = LiveFragment.this.adapter;
                            List<Banner> banners = LiveFragment.this.pageBanners;

                            // items still needed before the next ad slot
                            int fillFirstRow = 6 - ((liveAdapter.banners.size() - (liveAdapter.adPosition + 1)));
                            ArrayList<Banner> secondFillList = new ArrayList();
                            ArrayList<Banner> restList = new ArrayList();
                            int default_space = 6;

                            // fill up to the next ad, then put an ad before every further six banners
                            if (banners.size() >= fillFirstRow) {
                                // Example: with 10 adapter items and adPosition 5, fillFirstRow is
                                // 2; a page of 15 gives two banners, then an ad, and the remaining
                                // 13 become six banners, an ad, six banners, an ad and one banner.
                                for (int i = 0; i < fillFirstRow; i++) {
                                    secondFillList.add(banners.get(i));
                                }
                                // subList rejects a negative end index, so removal runs only for a
                                // positive count; with zero or less, the ad is appended ahead of
                                // the whole page.
                                if (fillFirstRow > 0) {
                                    banners.subList(0, fillFirstRow).clear();
                                }

                                Banner secondAdPos = new Banner();
                                secondAdPos.setType("ad");
                                secondFillList.add(secondAdPos);
                                // Six or fewer remaining banners are appended with no ad; with
                                // seven, one ad goes between the sixth and seventh.
                                if (banners.size() > default_space) {
                                    for (int i2 = 0; i2 < banners.size(); i2++) {
                                        // The size check keeps an ad out of slot 0, so ads land
                                        // before items 6, 12 and so on.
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
                                // A page shorter than fillFirstRow is appended whole with no ad,
                                // and the next page computes its own fillFirstRow from the longer
                                // adapter list.
                                secondFillList.addAll(banners);
                            }


                            // itemCount is raised before the lists grow.
                            int newItemCount = liveAdapter.itemCount + (secondFillList.size() + restList.size());
                            int oldItemCount = liveAdapter.itemCount;
                            liveAdapter.itemCount = newItemCount;
                            liveAdapter.banners.addAll(secondFillList);
                            liveAdapter.banners.addAll(restList);
                            // Example: itemCount 20 plus 3 and 9 new entries gives 32, so
                            // positions 20 to 31 are announced as inserted.
                            liveAdapter.notifyItemRangeInserted(oldItemCount, newItemCount - oldItemCount);


                        }

                    } else {
                        // A missing or unflagged body only clears loading; nothing is appended and
                        // currentPage is unchanged.
                        LiveFragment.this.loading = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<PaginationResponse> call, Throwable t) {
                // On network failure the grid keeps its current items, and loading is cleared.
                LiveFragment.this.loading = false;
            }
        });
    }

    @Override
    public void refresh() {
        // adapter stays null until loadBanners gets past the empty check, so once the grid is
        // built, refresh does nothing; exceptions are printed and dropped.
        try {
            if (adapter == null) {
                loadBanners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
