/*
 * Holds one banner page's root view, its title TextView (bannerTitle) and its cover ImageView
 * (bannerImage), looked up once when the holder is made.
 */
package app.ui.banner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class BannerImageHolder(@JvmField val view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val titleText: TextView
    @JvmField
    val coverImage: ImageView

    init {
        titleText = view.findViewById(R.id.bannerTitle)
        coverImage = view.findViewById(R.id.bannerImage)
    }
}
