package carousel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A person card of the search results (ItemAdapter card mode); its views are set by the creator. */
class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var root: View
    lateinit var image: ImageView
    lateinit var title: TextView
    lateinit var subtitle: TextView
}
