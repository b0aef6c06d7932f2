/*
 * Turns each HomeEntity into a row whose view type comes from the entity's type field: 0 is a
 * paging carousel, 1 is a titled horizontal list and 99 is rotating text. A shimmer placeholder
 * can be added after the last entity. Horizontal rows get a new horizontal LinearLayoutManager on
 * every bind and share the outer recycled view pool. When such a row is recycled, its scroll state
 * is saved by position, and it is restored the next time that position is bound.
 */
package app.carousel

import android.content.res.Resources
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import app.checksum.GenericTitle
import app.checksum.HomeEntity
import app.core.DispatchAction
import app.ui.banner.CarouselView
import app.ui.banner.HorizontalRecycleList
import app.ui.banner.ListAdapter
import app.ui.banner.ScalePageTransformer
import com.facebook.shimmer.ShimmerFrameLayout

class CarouselAdapter(
    private val items: ArrayList<HomeEntity>,
    private val viewPool: RecyclerView.RecycledViewPool
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Scroll states of horizontal rows, keyed by adapter position; written in onViewRecycled and
     * read in onBindViewHolder.
     */
    private val savedStates = SparseArray<Parcelable>()
    private var showFooter = false

    init {
        // View types: 1 horizontal list, 0 carousel, 99 fading text
        viewPool.setMaxRecycledViews(1, 3)
        viewPool.setMaxRecycledViews(0, 1)
        // Type 99 keeps no recycled holders, so every fading text row is inflated again; type 0
        // keeps at most one.
        viewPool.setMaxRecycledViews(99, 0)
    }

    fun setFooterVisible(visible: Boolean) {
        if (showFooter != visible) {
            showFooter = visible
            // The extra slot sits at index items.size, just after the last entity, and is only
            // announced on a real change so the count and the notifications stay in step.
            if (visible) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
        }
    }

    override fun getItemCount(): Int = items.size + (if (showFooter) 1 else 0)

    override fun getItemViewType(position: Int): Int {
        // A position past the entities is only counted while showFooter is true, so it is shown as
        // the shimmer placeholder.
        if (position >= items.size) return if (showFooter) VIEW_TYPE_SHIMMER else VIEW_TYPE_FOOTER

        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val v = HorizontalRecycleList(parent.context)
                AdapterViewHolder(v, this)
            }
            0 -> {
                val v = CarouselView(parent.context)
                v.carousel = LayoutInflater.from(parent.context).inflate(R.layout.v_carousel_view, v, true).findViewById(R.id.carouselView)
                v.carousel.setLoopTime(10000L)
                // Width (dp) left visible on each side of a 240dp-high 16:9 page
                val displayMetrics = parent.context.resources.displayMetrics
                // Example: 1440px wide at density 2 gives an 853.33px page and 293.33px spare per
                // side, which becomes 146 after dividing by density and truncating; a screen
                // narrower than the page gives a negative width.
                val sideWidth = ((displayMetrics.widthPixels - 240 * displayMetrics.density * 1.7777778f) / 2 /
                        Resources.getSystem().displayMetrics.density).toInt()
                v.carousel.setBannerGalleryEffect(sideWidth, sideWidth, 0)
                v.carousel.setPageTransformer(ScalePageTransformer())
                CarouselHolder(v)
            }
            VIEW_TYPE_SHIMMER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.v_item_shimmer, parent, false)
                // The shimmer animation starts once, when the holder is created, not on each bind.
                ShimmerHolder(v).also { (it.itemView as? ShimmerFrameLayout)?.startShimmer() }
            }
            99 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.v_list_text_item, parent, false)
                FadingTextHolder(v)
            }
            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CarouselHolder -> {
                val item = items[position]
                (holder.itemView as CarouselView).setItems(item.recently)
            }

            is AdapterViewHolder -> {
                val item = items[position]
                val savedState = savedStates[position]

                val view = holder.itemView as HorizontalRecycleList
                view.titleView.text = item.title

                val dispatchAction = DispatchAction(1, view, item)

                val recyclerView = view.recyclerView

                val items = item.recently
                val hasMore = item.hasMore

                val adapter: RecyclerView.Adapter<*> = if (hasMore) {
                    // The nested list shares the outer pool, so the per-type limits set in init
                    // also apply to its views, and a cache size of zero sends its off-screen rows
                    // straight to that pool.
                    recyclerView.setRecycledViewPool(viewPool)
                    recyclerView.layoutManager =
                        LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                    recyclerView.setHasFixedSize(true)
                    recyclerView.setItemViewCacheSize(0)
                    // Only lists with more entries get the dispatch action; the other branch
                    // passes false and null.
                    ListAdapter(recyclerView.context, items, true, dispatchAction)
                } else {
                    recyclerView.setRecycledViewPool(viewPool)
                    recyclerView.layoutManager =
                        LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                    recyclerView.setHasFixedSize(true)
                    recyclerView.setItemViewCacheSize(0)
                    ListAdapter(recyclerView.context, items, false, null)
                }
                recyclerView.adapter = adapter

                view.moreButton.apply {
                    // Header clicks exist only when hasMore; otherwise the button is hidden.
                    if (hasMore) { visibility = View.VISIBLE; setOnClickListener { go(dispatchAction) } }
                    else visibility = View.GONE
                }

                // Restored after the new layout manager and adapter are set, so the row reopens at
                // its saved scroll position.
                savedState?.let { view.recyclerView.layoutManager?.onRestoreInstanceState(it) }
            }
            is FadingTextHolder -> {
                val item = items[position]
                with(holder.textView) {
                    // Uses only the first entry of recently, which is cast to GenericTitle; an
                    // empty list throws NoSuchElementException.
                    setTexts((item.recently.first() as GenericTitle).titles.toTypedArray())
                    isSelected = true
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AdapterViewHolder) {
            // The state is stored through the holder's adapter reference, keyed by the position
            // the holder has when it is recycled.
            val position = holder.adapterPosition
            val view = holder.itemView as HorizontalRecycleList
            val currentState = view.recyclerView.layoutManager?.onSaveInstanceState()
            currentState?.let { holder.adapter.savedStates.put(position, it) }
        }
    }

    companion object {
        const val VIEW_TYPE_SHIMMER = -1
        private const val VIEW_TYPE_FOOTER = -2

    }
}
