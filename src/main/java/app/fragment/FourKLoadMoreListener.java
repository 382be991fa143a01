package app.fragment;

import wallpaper.setup.WallpaperHelper;

public final class FourKLoadMoreListener implements q.a.a.a.b {
    public final FourKFragment fragment;

    @Override
    public final void a() {
        FourKFragment fragment2 = fragment;
        // Skips while a page is loading. The flag is set before the request and cleared when its
        // answer or failure arrives, so one page is never fetched twice at once.
        if (!fragment2.loadingMore) {
            int totalPages = fragment2.totalPages;
            if (totalPages > 1) {
                fragment2.loadingMore = true;
                if (WallpaperHelper.currentPage <= totalPages) {
                    // Needs at least one loaded banner for its category id.
                    fragment2.loadPage(fragment2.banners.get(0).getCategoryId());
                    return;
                }
                fragment2.paginationHelper.d(false);
                fragment2.paginationHelper.c(true);
                return;
            }
            fragment2.paginationHelper.d(false);
            fragment2.paginationHelper.c(true);
        }
    }

    public FourKLoadMoreListener(FourKFragment fourKFragment) {

        this.fragment = fourKFragment;
    }

}
