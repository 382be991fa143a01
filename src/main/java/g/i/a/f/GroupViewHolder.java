package g.i.a.f;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The whole row view is the click target.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public g.i.a.d.OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int flatpos;
        // collapse() runs only when listener is set and toggleGroup returns false for the adapter
        // position.
        if (listener != null) {
            flatpos = getAdapterPosition();
            // The cast requires the listener to be a GroupClickListener. Any other
            // OnGroupClickListener throws ClassCastException.
            if (!((g.i.a.GroupClickListener) listener).expandableList.toggleGroup(flatpos)) {
                collapse();
            }
        }
    }

    /**
     * This empty hook runs after a click leaves the group collapsed.
     */
    public void collapse() {

    }

}
