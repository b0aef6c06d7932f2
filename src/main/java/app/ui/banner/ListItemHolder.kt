/*
 * Caches the views of one list row, found once at construction; every lookup must succeed in both
 * item_list and item_list_lite. Note that yearText is read from bannerCount and dubBadge from
 * newBadge.
 */
package app.ui.banner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class ListItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val scoreText: TextView
    @JvmField
    val titleText: TextView
    @JvmField
    val yearText: TextView
    @JvmField
    val dubBadge: TextView
    @JvmField
    val coverImage: ImageView

    init {
        scoreText = view.findViewById(R.id.titleScore)
        titleText = view.findViewById(R.id.bannerTitle)
        yearText = view.findViewById(R.id.bannerCount)
        dubBadge = view.findViewById(R.id.newBadge)
        coverImage = view.findViewById(R.id.bannerImage)
    }
}
