/*
 * Feeds a RecyclerView with one row per GenericTitle, optionally followed by a single footer row.
 * getItemCount and getItemViewType agree that the footer sits at index items.size.
 * onCreateViewHolder picks FooterHolder or ListItemHolder from that type. onBindViewHolder either
 * fills a row with score, title, year, dub badge and a Glide-loaded cover, or hooks the footer to
 * listener.
 */
package app.ui.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checksum.GenericTitle
import app.core.AppConfig
import app.ui.DirectionalTransform
import app.ui.GradientTransformation
import app.ui.TransitionDirection
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.priridex.app.R
import com.priridex.app.oskol

class ListAdapter(
    private val context: Context?,
    private val items: List<GenericTitle>,
    private val hasFooter: Boolean,
    private val listener: (() -> Any?)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type of the footer; every item row uses 0.
     */
    private val footerType = 1

    /**
     * With 3 items and hasFooter, the count is 4 and position 3 is the footer; without a footer
     * the count equals items.size.
     */
    override fun getItemCount(): Int = if (hasFooter) items.size + 1 else items.size

    override fun getItemViewType(position: Int): Int {
        return if (hasFooter && position == items.size) footerType else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerType) {
            val footerView = LayoutInflater.from(context)
                .inflate(R.layout.item_footer, parent, false)
            FooterHolder(footerView)
        } else {
            // oskol.lowPowerMode picks the lighter row layout; both layouts go into
            // ListItemHolder, so both must carry the ids it looks up.
            val layoutId = if (oskol.lowPowerMode) R.layout.item_list_lite else R.layout.item_list
            val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
            ListItemHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListItemHolder) {
            val title = items[position]

            // Оценка
            if (title.rank != 0f) {
                // A rank of 0 hides the score; otherwise 7.5f shows as "7.5". Each branch sets
                // visibility because recycled holders keep whatever the previous item set.
                holder.scoreText.text = title.rank.toString()
                holder.scoreText.visibility = View.VISIBLE
            } else {
                holder.scoreText.visibility = View.GONE
            }

            // Заголовок
            holder.titleText.text =
                if (oskol.titleTextEnabled) title.orgTitles.firstOrNull() else title.titles.firstOrNull()

            // Год
            if (title.year != 0) {
                // A year of 0 hides the year text.
                holder.yearText.text = title.year.toString()
                holder.yearText.visibility = View.VISIBLE
            } else {
                holder.yearText.visibility = View.GONE
            }

            // Бейдж
            if (title.isDub) {
                holder.dubBadge.visibility = View.VISIBLE
            } else {
                holder.dubBadge.visibility = View.GONE
            }

            // Uses the 300-size image with no _bg suffix and the same four gradient effects as
            // BannerImageAdapter; DiskCacheStrategy.ALL keeps both the downloaded and the
            // transformed image on disk.
            Glide.with(holder.coverImage.context)
                .load("${AppConfig.buildServerUrl()}/images300${title.img}.jpg")
                .transform(GradientTransformation(
                    "${AppConfig.buildServerUrl()}/images300${title.img}.jpg",
                    listOf(
                        DirectionalTransform(
                            startRatio = 0.7f,
                            endRatio = 1.0f,
                            TransitionDirection.BOTTOM_TO_TOP
                        ),
                        DirectionalTransform(
                            startRatio = 0.0f,
                            endRatio = 0.2f,
                            TransitionDirection.TOP_TO_BOTTOM
                        ),
                        DirectionalTransform(
                            startRatio = 0.0f,
                            endRatio = 0.2f,
                            TransitionDirection.LEFT_TO_RIGHT
                        ),
                        DirectionalTransform(
                            startRatio = 0.8f,
                            endRatio = 1.0f,
                            TransitionDirection.RIGHT_TO_LEFT
                        )
                    )
                ))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.coverImage)

            // Replaced on each bind, so the click opens the title now shown in this row.
            holder.itemView.setOnClickListener {
                TitleViewActivity.openFrom(holder.itemView.context, title)
            }
        } else if (holder is FooterHolder) {
            // A null listener makes the footer click do nothing.
            holder.itemView.setOnClickListener { listener?.invoke() }
        }
    }
}
