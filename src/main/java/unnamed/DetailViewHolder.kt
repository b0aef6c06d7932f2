/*
 * Holds a list row's primary and secondary text views, each looked up once by id when the holder
 * is created so binding can reuse them.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val primaryText: TextView = itemView.findViewById(R.id.text_view_primary)
    val secondaryText: TextView = itemView.findViewById(R.id.text_view_secondary)
}
