/*
 * Cancel button of the 3D download dialog: it clears BannerAdapter's downloading flag, then
 * cancels that adapter's progressDialog.
 */
package app.banner;

import android.view.View;

public final class ThreeDCancelClick implements View.OnClickListener {
    public final BannerAdapter adapter;

    public ThreeDCancelClick(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.downloading = false;
        adapter.progressDialog.cancel();
    }
}
