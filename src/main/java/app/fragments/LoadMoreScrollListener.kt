package app.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Load-more for the Home tab (kind 2): once the list stops near its end and no page is loading,
 * the next page is requested and appended by PageLoadedCallback mode 1.
 */
class LoadMoreScrollListener(private val owner: ProductListFragment, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy > 0 && !owner.loading && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 2) {
            owner.requestPage(++owner.page, PageLoadedCallback(owner, 1))
        }
    }
}
