package app.carousel

import androidx.recyclerview.widget.RecyclerView
import app.ui.banner.BannerView

/**
 * Pairs a BannerView row with the CarouselAdapter that owns it.
 */
public class AdapterViewHolder(
    itemView: BannerView,
    val adapter: CarouselAdapter
) : RecyclerView.ViewHolder(itemView)
