/*
 * Holds a section header's title and action icon, plus the owning MoreTitleAdapter, which is
 * handed to the icon's click listener.
 */
package app.carousel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class HeaderViewHolder(val owner: MoreTitleAdapter, view: View) :
    RecyclerView.ViewHolder(view) {
    public val title: TextView = itemView.findViewById(R.id.more_title)
    public val actionIcon: ImageView = itemView.findViewById(R.id.rightIcon)
}
