/*
 * Applies a Home response to a ProductListFragment by appending its sections. Mode 0 is the first
 * page: it hands the data to a TaskRunnable posted on the list and swaps the shimmer for the list.
 * Other modes set the footer and the loading flag from hasMove.
 */
package app.fragments

import app.actions.OneArgAction
import app.checksum.Home
import app.ui.handlers.TaskRunnable
import android.view.View

class PageLoadedCallback(private val owner: ProductListFragment, private val mode: Int) :
    OneArgAction {
    override fun invoke(data: Any?): Any {
        data as Home
        when (mode) {
            0 -> {
                val previousSize = owner.items.size
                owner.items.addAll(data.sections)
                // previousSize is taken before addAll, so with 5 sections present and 3 new ones,
                // positions 5 to 7 are inserted.
                owner.adapter.notifyItemRangeInserted(previousSize, data.sections.size)

                owner.recyclerView.post(TaskRunnable(1, data, owner))

                owner.shimmer.visibility = View.GONE
                owner.loadError.visibility = View.GONE
                owner.recyclerView.visibility = View.VISIBLE
            }
            else -> {
                val previousSize = owner.items.size
                owner.items.addAll(data.sections)

                // When hasMove is false, the footer is hidden and loading stays true; otherwise
                // the footer is shown and loading is cleared. The footer change is posted, so it
                // runs after this call returns.
                if (!data.hasMove) {
                    owner.recyclerView.post(SetLoadingRunnable(owner, 2))
                    owner.loading = true
                } else {
                    owner.recyclerView.post(SetLoadingRunnable(owner, 3))
                    owner.loading = false
                }

                owner.adapter.notifyItemRangeInserted(previousSize, data.sections.size)
            }
        }
        return Unit
    }
}
