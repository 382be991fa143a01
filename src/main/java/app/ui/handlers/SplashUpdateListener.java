/*
 * Click handler for the update dialog. When the flag is 'MoveApp', in any case, it opens the
 * configured link in a separate task. Otherwise it opens this app's store listing and falls back
 * to the web listing when no app handles the market URI.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;

/**
 * Opens the configured link when the flag is "MoveApp", otherwise opens
 * the app's store page.
 */
public class SplashUpdateListener implements View.OnClickListener {

    public final SplashScreenActivity activity;
    public final ResponseData data;

    public SplashUpdateListener(SplashScreenActivity activity, ResponseData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (data.getFlag().equalsIgnoreCase("MoveApp")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink()));
            // These flags open the link as a new document in its own task, which is not kept in
            // history once the user leaves it.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            activity.startActivity(browserIntent);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jaltarex.fluidlivewallpaper.livevideowallpaper")));
            } catch (ActivityNotFoundException unused) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jaltarex.fluidlivewallpaper.livevideowallpaper")));
            }
        }
    }
}
