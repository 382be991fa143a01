package app.fragment;

import wallpaper.setup.WallpaperHelper;

public final class CategoryLoadMoreListener implements q.a.a.a.b {
    public final LiveFragment fragment;

    @Override
    public final void a() {
        LiveFragment categoryFragment = fragment;
        // Skips while a page is in flight. Past the last page loading is set and never cleared
        // here, so later calls do nothing.
        if (!categoryFragment.loading) {
            int totalPages = categoryFragment.totalPages;
            if (totalPages > 1) {
                categoryFragment.loading = true;
                if (WallpaperHelper.currentPage <= totalPages) {
                    // allBanners.get(0) needs at least one loaded banner.
                    categoryFragment.loadNextPage(categoryFragment.allBanners.get(0).getCategoryId());
                    return;
                }
                categoryFragment.paginator.d(false);
                categoryFragment.paginator.c(true);
                return;
            }
            categoryFragment.paginator.d(false);
            categoryFragment.paginator.c(true);
        }
    }

    public CategoryLoadMoreListener(LiveFragment liveFragment) {
        this.fragment = liveFragment;
    }
}
