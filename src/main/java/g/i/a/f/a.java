/*
 * RecyclerView view holder that only passes its item view to the superclass.
 */
package g.i.a.f;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.ViewHolder {

    public a(View itemView) {
        super(itemView);
    }
}
