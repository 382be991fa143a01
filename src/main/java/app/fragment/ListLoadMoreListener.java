/*
 * Paging callback for ThreeDFragment. When no page is loading and there is more than one page, it
 * sets loading and, while pages remain, asks for the next page by the first loaded banner's
 * category id. Otherwise it calls the paginator's d(false) and c(true).
 */
package app.fragment;

import wallpaper.setup.WallpaperHelper;

public final class ListLoadMoreListener implements q.a.a.a.b {
    public final ThreeDFragment fragment;

    @Override
    public final void a() {
        ThreeDFragment threeDFragment = fragment;
        if (!threeDFragment.loading) {
            int totalPages = threeDFragment.totalPages;
            if (totalPages > 1) {
                threeDFragment.loading = true;
                // currentPage is the static page counter read through WallpaperHelper and compared
                // against this fragment's totalPages.
                if (WallpaperHelper.currentPage <= totalPages) {
                    // allBanners must hold at least one banner here.
                    threeDFragment.loadNextPage(threeDFragment.allBanners.get(0).getCategoryId());
                    return;
                }
                threeDFragment.paginator.d(false);
                threeDFragment.paginator.c(true);
                return;
            }
            threeDFragment.paginator.d(false);
            threeDFragment.paginator.c(true);
        }
    }

    public ListLoadMoreListener(ThreeDFragment threeDFragment) {
        this.fragment = threeDFragment;
    }
}
