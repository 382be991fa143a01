/*
 * Click handler bound to one row of MoreAppActivity.AppAdapter. On click it looks up the item at
 * its stored position, parses that item's app URL and starts a VIEW intent from the adapter's
 * activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.MoreAppActivity;

/**
 * Opens the URL of the clicked app from MoreAppActivity.AppAdapter.
 */
public final class MoreAppOpenListener implements View.OnClickListener {

    public final MoreAppActivity.AppAdapter adapter;
    public final int position;

    public MoreAppOpenListener(MoreAppActivity.AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Any exception, such as no app able to open the URI or a position outside the list, is
        // printed and the click does nothing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(adapter.items.get(position).getAppurl()));
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
