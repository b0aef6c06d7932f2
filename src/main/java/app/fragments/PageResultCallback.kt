package app.fragments

import android.view.View
import app.actions.OneArgAction
import app.checksum.GetMore

/** Adds a page of the fourth tab's list. Mode 0 is the first page, any other mode a later page. */
class PageResultCallback(private val owner: ItemListFragment, private val mode: Int) : OneArgAction {

    override fun invoke(page: Any?): Any {
        page as GetMore
        val previousSize = owner.items.size
        owner.items.addAll(page.items)
        if (mode == 0) {
            owner.adapter.notifyDataSetChanged()
            owner.shimmer.visibility = View.GONE
            owner.loadError.visibility = View.GONE
            owner.recyclerView.visibility = View.VISIBLE
        } else {
            owner.adapter.notifyItemRangeInserted(previousSize, page.items.size)
        }
        return Unit
    }
}
