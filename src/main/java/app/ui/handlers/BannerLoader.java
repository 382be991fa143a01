/*
 * Run as a task, it builds an APIInterface from the shared Retrofit client and enqueues the
 * category-wise banner request with the argument "4". The response goes to a
 * BannerResponseCallback bound to the given activity.
 */
package app.ui.handlers;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.WallpaperListActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIClient;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Retrofit.APIInterface;

/**
 * Requests the category-wise banners for the wallpaper list.
 */
public final class BannerLoader implements Runnable {
    public final WallpaperListActivity activity;

    public BannerLoader(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        APIInterface service = APIClient.getClient().create(APIInterface.class);
        // enqueue returns at once and runs the call asynchronously, so run does no network work on
        // the calling thread; results arrive only through BannerResponseCallback.
        service.getCategoryWiseBanner(String.valueOf(4))
                .enqueue(new BannerResponseCallback(activity));
    }
}
