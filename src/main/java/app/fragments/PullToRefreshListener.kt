package app.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.click.ClickHandler

/** Pull-to-refresh of the Home tab (kind 11): reloads from page 1 like the retry button (ClickHandler 21). */
class PullToRefreshListener(private val owner: ProductListFragment, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        ClickHandler(owner, 21).onClick(owner.swipeRefresh)
    }
}
