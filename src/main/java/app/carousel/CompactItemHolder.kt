/*
 * Caches the views of one compact title row, looked up once when the holder is built: a poster
 * icon, a FadingTextView given the title array, a subtitle, a LinearLayout that ItemListAdapter
 * clears and refills with tag views on every bind, and two texts that receive the vote count and
 * the rank.
 */
package app.carousel

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import com.tomer.fadingtextview.FadingTextView

class CompactItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    public val icon: ImageView = itemView.findViewById(R.id.icon)
    public val titleText: FadingTextView = itemView.findViewById(R.id.title_text)
    public val subtitleText: TextView = itemView.findViewById(R.id.subtitle_text)
    public val tagsLayout: LinearLayout = itemView.findViewById(R.id.tags_layout)
    public val durationText: TextView = itemView.findViewById(R.id.duration_text)
    public val ratingText: TextView =  itemView.findViewById(R.id.rating_text)

    init {
        val playButton: ImageView = itemView.findViewById(R.id.play_button)
    }
}
