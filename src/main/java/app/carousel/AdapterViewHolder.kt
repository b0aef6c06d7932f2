package app.carousel

import androidx.recyclerview.widget.RecyclerView
import app.ui.banner.HorizontalRecycleList

/**
 * Pairs a HorizontalRecycleList row with the CarouselAdapter that owns it.
 */
public class AdapterViewHolder(
    itemView: HorizontalRecycleList,
    val adapter: CarouselAdapter
) : RecyclerView.ViewHolder(itemView)
