package q.a.a.c;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import q.a.a.b.e_2;
import q.a.a.b.g_2;

/**
 * Replacement for the pagination library: watches the list's scroll and asks the callback for the
 * next page when the last item comes within the threshold, until told it is loading or all loaded.
 */
public class a extends RecyclerView.OnScrollListener {
    private final q.a.a.a.b callbacks;
    private final int threshold;
    private boolean loading;
    private boolean allLoaded;

    public a(RecyclerView recyclerView, q.a.a.a.b callbacks, int threshold, g_2 loadingRow, e_2 loadingSpan) {
        this.callbacks = callbacks;
        this.threshold = threshold;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount();
        if (!loading && !allLoaded && count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1 - threshold) {
            callbacks.a();
        }
    }

    /** Whether a page is loading. */
    public void d(boolean loading) {
        this.loading = loading;
    }

    /** Whether every page is loaded. */
    public void c(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }
}
