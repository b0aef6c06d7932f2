package app.carousel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checksum.IdTitles
import com.priridex.app.R

/** Row of the Home list holding a banner carousel (a CarouselView). */
class CarouselHolder(view: View) : RecyclerView.ViewHolder(view)

/** Shimmer placeholder row shown at the end of the Home list while more sections load. */
class ShimmerHolder(view: View) : RecyclerView.ViewHolder(view)

/** Header row of a title list. */
class SectionHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: TextView = view.findViewById(R.id.more_title)
}

/** One keyword chip (v_list_item, whose root is the TextView). */
class TextHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view as TextView
}

/** Receives the keyword chip a user taps. */
interface ItemListener {
    fun onItemClick(item: IdTitles)
}

/** Runs a deferred action (a click on a section's "more" header). */
fun go(action: () -> Any?) {
    action()
}
