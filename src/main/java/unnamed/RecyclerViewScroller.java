/*
 * RecyclerView ViewHolder that wraps a RecyclerView as its item view and keeps it in a typed
 * field, so no cast from itemView is needed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RecyclerViewScroller extends ViewHolder {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public RecyclerViewScroller(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }
}
