/*
 * Applies a GetMore page to a ListFragment. Mode 0 treats it as the first page, redraws the whole
 * list and swaps the error panel and shimmer for the list; any other mode appends the items and
 * ends loading.
 */
package app.fragments

import android.view.View
import app.actions.OneArgAction
import app.checksum.GetMore

class ListLoadedCallback(private val owner: ListFragment, private val mode: Int) : OneArgAction {

    override fun invoke(page: Any?): Any {
        // page must be a GetMore; any other type throws ClassCastException here.
        page as GetMore
        when (mode) {
            0 -> {
                owner.items.size
                owner.items.addAll(page.items)
                owner.adapter.notifyDataSetChanged()
                owner.shimmer.visibility = View.GONE
                owner.loadError.visibility= View.GONE
                owner.recyclerView.visibility = View.VISIBLE
            }
            else -> {
                val previousSize = owner.items.size
                owner.items.addAll(page.items)

                // Only the new rows are announced. With 20 items already present and 10 arriving,
                // positions 20 to 29 are inserted.
                owner.adapter.notifyItemRangeInserted(previousSize,page.items.size)

                owner.setLoading(false)
            }
        }
        return Unit
    }



}
