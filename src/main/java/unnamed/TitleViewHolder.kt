/*
 * Keeps the row's title text view, found once by id at construction, so rebinding skips repeated
 * lookups.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.txtTitle)
}
