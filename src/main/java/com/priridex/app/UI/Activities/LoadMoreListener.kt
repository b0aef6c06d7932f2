package com.priridex.app.UI.Activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.MoreTitleDataHandler

/**
 * Load-more listener of the MoreTitle list (kind 1): when the list stops near its end, no page is
 * loading and the last page said more follow, the next page is requested and appended
 * (MoreTitleDataHandler mode 1).
 */
class LoadMoreListener(private val activity: MoreTitleActivity, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || activity.loading || !activity.hasMore) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - 2) {
            activity.page++
            activity.loadPage(activity.page, MoreTitleDataHandler(activity, 1))
        }
    }
}
