package app.fragment;

import wallpaper.setup.WallpaperHelper;

public final class FourKLoadMoreListener implements q.a.a.a.b {
    public final FourKFragment fragment;

    @Override
    public final void a() {
        // Skips while a page is loading. The flag is set before the request and cleared when its
        // answer or failure arrives, so one page is never fetched twice at once.
        if (!fragment.loadingMore) {
            int totalPages = fragment.totalPages;
            if (totalPages > 1) {
                fragment.loadingMore = true;
                if (WallpaperHelper.currentPage <= totalPages) {
                    // Needs at least one loaded banner for its category id.
                    fragment.loadPage(fragment.banners.get(0).getCategoryId());
                    return;
                }
                fragment.paginationHelper.d(false);
                fragment.paginationHelper.c(true);
                return;
            }
            fragment.paginationHelper.d(false);
            fragment.paginationHelper.c(true);
        }
    }

    public FourKLoadMoreListener(FourKFragment fourKFragment) {

        this.fragment = fourKFragment;
    }

}
