/*
 * Shows a search result as at most three stacked rows, each a nested RecyclerView: people cards,
 * then keywords, then a grid of titles. A section is left out when its list is empty.
 * getItemCount, getItemViewType and onBindViewHolder each work out the same position-to-section
 * mapping on their own, and they must stay in step. Binding casts the holder by position to the
 * class that onCreateViewHolder made for that view type. Each bind builds a fresh inner adapter
 * from the stored ISearch.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import app.ui.banner.ListAdapter
import app.carousel.TextListAdapter
import app.core.FormatFunction
import app.core.FormatFunction as ImageUrlMapper
import handlers.ItemClickHandler
import app.checksum.ISearch

class SearchResultAdapter(private val searchResult: ISearch) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is one row per non-empty section, so people and titles with no keywords gives 2.
     */
    override fun getItemCount(): Int {
        with(this.searchResult) {
            var count = if (people.isNotEmpty()) 1 else 0
            if (keywords.isNotEmpty()) {
                count += 1
            }
            return if (titles.isNotEmpty()) count + 1 else count
        }
    }

    override fun getItemViewType(i: Int): Int {
        with(this.searchResult) {
            // i2 is the position the keywords row would take: 1 when a people row comes first,
            // otherwise 0. With no people and some keywords, position 0 is type 1 and position 1
            // is type 2.
            var i2 = 0
            if (people.isNotEmpty()) {
                if (i == 0) {
                    return 0
                }
                i2 = 0 + 1
            }
            return when {
                keywords.isNotEmpty() && i == i2 ->
                    1

                else -> 2
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        with(this.searchResult) {
            var index = 0
            if (people.isNotEmpty()) {
                if (position == 0) {
                    holder as RecyclerViewFlinger
                    // People go into ItemAdapter's card mode, so every person must be a TtiInfo or
                    // bindCard's cast fails. ImageUrlMapper(2) builds the image URL and
                    // ItemClickHandler(holder, 3) is the card click action.
                    ItemAdapter(
                        people,
                        ImageUrlMapper(2),
                        ItemClickHandler(holder, 3)
                    ).run {
                        holder.recyclerView.adapter = this@run
                    }
                    return
                }
                index = 1
            }
            if (keywords.isNotEmpty()) {
                if (position == index) {
                    holder as RecyclerViewScroller
                    TextListAdapter(
                        keywords,
                        ItemClickHandler(holder, 2)
                    ).run {
                        holder.recyclerView.adapter = this@run
                    }
                    return
                }
                index++
            }
            // Whatever position follows the optional people and keyword rows is the title grid.
            if (position >= index) {
                holder as RecyclerViewAdapterHelper
                ListAdapter(
                    holder.recyclerView.context,
                    titles,
                    false,
                    null
                ).run {
                    holder.recyclerView.adapter = this@run
                }
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            0 ->
                RecyclerView(group.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Orientation 0 is LinearLayoutManager's horizontal, so the cards in this row
                    // scroll sideways.
                    layoutManager = LinearLayoutManager(group.context, 0, false)
                }.let {
                    RecyclerViewFlinger(it)
                }

            1 ->
                RecyclerView(group.context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // 40 dp converted to pixels, so at density 2.0 this gives 80 px above and
                        // below.
                        val px40 = (40 * group.context.resources.displayMetrics.density).toInt()
                        setMargins(0, px40, 0, px40)
                    }
                    layoutManager = LinearLayoutManager(group.context, 0, false)
                }.let {
                    RecyclerViewScroller(it)
                }

            2 ->
                RecyclerView(group.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // As many columns as banners fit across the screen, at least one
                    layoutManager = group.context.resources.displayMetrics.let {
                        // A 1080 px wide screen with a 300 px banner width gives 3 columns. A
                        // banner wider than the screen gives 0, which is raised to 1.
                        GridLayoutManager(
                            group.context,
                            (it.widthPixels /
                                    group.context.resources.getDimensionPixelSize(R.dimen.banner_width))
                                .coerceAtLeast(1)
                        )
                    }
                }.let {
                    RecyclerViewAdapterHelper(it)
                }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
}
