/*
 * Cancel button of the 4K download dialog: it clears downloading, which stops the task's read loop
 * at its next chunk, then closes the dialog.
 */
package app.banner;

import android.view.View;

public final class FourKCancelClick implements View.OnClickListener {
    public final FourKAdapter adapter;

    public FourKCancelClick(FourKAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.downloading = false;
        adapter.dialog.cancel();
    }
}
