/*
 * Caches the four labels and the poster of a detailed title card, looked up once per holder;
 * MoreTitleAdapter fills them with the rank, a title, the year and the dub flag, and loads the
 * image.
 */
package app.carousel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    public val topLabel: TextView = itemView.findViewById(R.id.top_text)
    public val middleLabel: TextView = itemView.findViewById(R.id.middle_text)
    public val bottomLabel: TextView = itemView.findViewById(R.id.bottom_text)
    public val footLabel: TextView = itemView.findViewById(R.id.foot_text)
    public val poster: ImageView =  itemView.findViewById(R.id.icon)
}
