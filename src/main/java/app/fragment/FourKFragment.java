/*
 * Shows a three-column grid of banners taken from the cached "banner" response in preferences,
 * using its third data entry for both the banner list and the page count. Ad rows span the full
 * width of the grid. Further pages come from the API through loadPage, which runs once right after
 * the first list is shown and is then called by FourKLoadMoreListener, handed to the pagination
 * helper. The static WallpaperHelper.currentPage is set to 2 in onCreateView and advanced on each
 * successful page, and loadingMore keeps two page requests from overlapping. The fragment
 * registers itself as the activity's Refreshable so that refresh can build the list later if none
 * was built.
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
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIClient;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIInterface;
import jaltarex.fluidlivewallpaper.livevideowallpaper.RetrofitApi.CheckInternetConnection;

import app.banner.FourKAdapter;
import app.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wallpaper.setup.Refreshable;
import wallpaper.setup.WallpaperHelper;

public class FourKFragment extends Fragment implements Refreshable {

    public RecyclerView recyclerView;
    public FourKAdapter adapter;
    /**
     * banners is the fragment's running list of loaded banners without ad entries, and newBanners
     * holds the last page received.
     */
    public List<Banner> banners = new ArrayList<>();
    public List<Banner> newBanners = new ArrayList<>();
    public ConstraintLayout shimmerLayout;
    public AppCompatTextView noDataText;

    // paginate data
    public boolean loadingMore = false;
    /**
     * Page count read from the cached response. Paging runs only when it is above 1.
     */
    public int totalPages;
    public q.a.a.c.a paginationHelper;


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            // Without a connection nothing loads here. refresh() can load later, because adapter
            // stays null.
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
        View view = layoutInflater.inflate(R.layout.fragment_fourk, viewGroup, false);
        recyclerView = view.findViewById(R.id.rvData);
        shimmerLayout = view.findViewById(R.id.clShimmer);
        noDataText = view.findViewById(R.id.tvNoDataFound);
        // Page 1 comes from the cached response, so the first request asks for page 2.
        WallpaperHelper.currentPage = 2;
        ((WallpaperListActivity) requireActivity()).refreshable = this;
        return view;
    }

    /**
     * Rebuilds the list from scratch. A cached response with fewer than three data entries leaves
     * banners empty and shows the no-data text.
     */
    public final void loadBanners() {
        banners = new ArrayList<>();
        newBanners = new ArrayList<>();
        WallpaperResponse wallpaperResponse = null;
        // The stored JSON is read once to check for null and again to parse it.
        if (PrefsHelper.getString(getContext(), "banner") != null) {
            wallpaperResponse = new Gson().fromJson(PrefsHelper.getString(getContext(), "banner"), WallpaperResponse.class);
            if (wallpaperResponse != null && wallpaperResponse.getData() != null && wallpaperResponse.getData().size() > 2) {
                totalPages = wallpaperResponse.getData().get(2).getTotalPage();
                this.banners = wallpaperResponse.getData().get(2).getBanners();
            }
        }

        if (this.banners.size() == 0) {
            shimmerLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            // The request is sent before the adapter is created below, and its callback uses that
            // adapter when the answer arrives.
            if (totalPages > 1) {
                loadingMore = true;
                loadPage(this.banners.get(0).getCategoryId());
            }
            noDataText.setVisibility(View.GONE);
            adapter = new FourKAdapter(getActivity(), this.banners);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
            // ad rows take the full width of the grid
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 0, an ad, fills all three columns, and type 1 takes one cell.
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            return 3;
                        case 1:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Paging starts only here, after the first list is shown, with FourKLoadMoreListener
            // bound to this fragment.
            paginationHelper = new q.a.a.c.a(recyclerView, new FourKLoadMoreListener(this), 0, q.a.a.b.g_2.a, q.a.a.b.e_2.a);
        }
    }

    @Override
    public void refresh() {
        try {
            // Loads only when no adapter exists yet, so a refresh after a successful load changes
            // nothing.
            if (adapter == null) {
                loadBanners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPage(String categoryId) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // Requests page currentPage for the given category.
        apiInterface.getPaginateCategoryRecord("4", categoryId, String.valueOf(WallpaperHelper.currentPage))

            .enqueue(new Callback<PaginationResponse>() {
                @Override
                public void onResponse(Call<PaginationResponse> call, Response<PaginationResponse> response) {
                    // Only a response with a body and a true flag is used. Any other answer just
                    // clears loadingMore.
                    if (response != null && response.body() != null && response.body().getFlag()) {
                        PaginationResponse paginationResponse = response.body();
                        if (paginationResponse != null) {
                            // The page counter changes only on a successful response. A failure
                            // clears loadingMore too, so the next scroll asks for the page again.
                            WallpaperHelper.currentPage++;
                            loadingMore = false;
                            newBanners = paginationResponse.getData().getBanners();
                            // banners receives the new page before added is cut below, so removing
                            // items from added later does not remove them from banners.
                            banners.addAll(newBanners);

                            // fill the adapter's open ad group first, then keep an ad slot before every sixth banner
                            FourKAdapter fourKAdapter = adapter;
                            List<Banner> added = newBanners;
                            // Counts the slots left before the next ad by subtracting the
                            // adapter's items after adPosition from 6. Example: 15 items with
                            // adPosition 13 leave 1 item after the ad, so firstChunkSize is 5. A
                            // value of zero or below puts no banners before the new ad.
                            int firstChunkSize = 6 - (fourKAdapter.banners.size() - (fourKAdapter.adPosition + 1));
                            List<Banner> firstChunk = new ArrayList<>();
                            List<Banner> rest = new ArrayList<>();
                            // With fewer new banners than free slots, all of them go into
                            // firstChunk and no ad is added.
                            if (added.size() >= firstChunkSize) {
                                for (int i = 0; i < firstChunkSize; i++) {
                                    firstChunk.add(added.get(i));
                                }
                                if (firstChunkSize > 0) {
                                    added.subList(0, firstChunkSize).clear();
                                }
                                Banner adItem = new Banner();
                                adItem.setType("ad");
                                firstChunk.add(adItem);
                                // Same spacing as the first load: with 15 banners left, ads go in
                                // before index 6 and 12, giving 17 items. Six or fewer get no ads.
                                if (added.size() > 6) {
                                    for (int i = 0; i < added.size(); i++) {
                                        if (rest.size() != 0 && i % 6 == 0) {
                                            Banner nextAdItem = new Banner();
                                            nextAdItem.setType("ad");
                                            rest.add(nextAdItem);
                                        }
                                        rest.add(added.get(i));
                                    }
                                } else {
                                    rest.addAll(added);
                                }
                            } else {
                                firstChunk.addAll(added);
                            }
                            int previousCount = fourKAdapter.itemCount;
                            int countWithFirstChunk = firstChunk.size() + previousCount;
                            // itemCount grows by both chunks. Continuing the example, 5 banners
                            // plus an ad, then 17 more, add 23.
                            fourKAdapter.itemCount = rest.size() + countWithFirstChunk;
                            fourKAdapter.banners.addAll(firstChunk);
                            fourKAdapter.banners.addAll(rest);
                            int newCount = fourKAdapter.itemCount;
                            int firstChunkCount = firstChunk.size();
                            // start is the old itemCount, here 15, and the range covers items 15
                            // through 37, all 23 appended rows. This holds as long as itemCount
                            // equalled banners.size() before.
                            int start = newCount - (rest.size() + firstChunkCount);
                            int end = fourKAdapter.banners.size() - 1;
                            fourKAdapter.notifyItemRangeInserted(start, end - start + 1);
                        }
                    } else {
                        loadingMore = false;
                    }
                }

                @Override
                public void onFailure(Call<PaginationResponse> call, Throwable th) {
                    // Network failures land here, and only loadingMore is reset.
                    loadingMore = false;
                }
            });
    }

    ///end pagination data load
}
