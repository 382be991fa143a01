package g.i.a.f;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The whole row view is the click target.
 */
public abstract class b extends RecyclerView.ViewHolder implements View.OnClickListener {

    public g.i.a.d.b y;

    public b(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int flatpos;
        // w() runs only when y is set and c returns false for the adapter position.
        if (y != null) {
            flatpos = getAdapterPosition();
            if (!((g.i.a.b) y).i.c(flatpos)) {
                w();
            }
        }
    }

    public void w() {

    }

}
