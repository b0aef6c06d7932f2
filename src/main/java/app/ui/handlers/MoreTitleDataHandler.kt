/*
 * Applies a GetMore page to MoreTitleActivity and stores hasMove into hasMore first. Index 0
 * handles the first page: it hides the shimmer and shows Load_Error when the page is empty. Any
 * other index appends a later page and clears the loading state.
 */
package app.ui.handlers

import android.view.View
import app.checksum.GetMore
import com.priridex.app.UI.Activities.MoreTitleActivity

class MoreTitleDataHandler(private val activity: MoreTitleActivity, private val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val data = p1 as GetMore
        activity.hasMore = data.hasMove
        when (index) {
            0 -> {
                activity.items.addAll(data.items)
                activity.adapter.notifyDataSetChanged()
                activity.Shimmer.visibility = View.GONE
                activity.Load_Error.visibility = if (data.items.isEmpty()) View.VISIBLE else View.GONE
                activity.Recyclerview.visibility = View.VISIBLE
            }
            else -> {
                val count = data.items.size
                // start is read before addAll. For example, with 10 items held and 5 arriving, the
                // range inserted is reported from 11 with a count of 5.
                val start = activity.items.size + 1
                activity.items.addAll(data.items)
                activity.adapter.notifyItemRangeInserted(start, count)
                activity.setLoading(false)
            }
        }
        return Unit
    }
}
