/*
 * Calls onLoadMore once a vertical list stops scrolling near its end.
 */
package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import functions.SuspendAction

class ScrollEndListener(
    val layoutManager: LinearLayoutManager,
    val onLoadMore: SuspendAction
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // With 20 items this fires when item 18 or later is visible; with an empty list,
                // NO_POSITION (-1) still passes the -2 test.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 2) {
                    onLoadMore()
                }
            }
        }
    }
}
