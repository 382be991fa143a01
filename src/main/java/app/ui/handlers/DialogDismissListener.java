/*
 * Dismisses the dialog it was built with when any view it is attached to is clicked.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
