/*
 * Shows a list of GenericTitle items in a RecyclerView as compact rows, which can be preceded by
 * one header row. getItemViewType and getItemCount both read showHeader, and when it is set every
 * item moves down one position. onCreateViewHolder builds a header or compact holder from the
 * type. onBindViewHolder casts to the matching holder and fills in the poster, the titles, the
 * description, the vote and rank texts, a run of tag views and a click handler.
 */
package app.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checksum.GenericTitle
import app.compat.CompatUtils
import app.core.AppConfig
import androidx.core.content.ContextCompat
import app.ui.TransitionDirection
import app.ui.DirectionalTransform
import app.ui.GradientTransformation
import unnamed.ClickHandler
import app.util.CollectionUtils
import app.util.CollectionUtils2
import com.bumptech.glide.Glide
import com.priridex.app.R

class ItemListAdapter(context: Context?, val items: ArrayList<GenericTitle>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val header: String? = null
    val showHeader = false
    val itemType = 1

    /**
     * Type 0 marks the header and is returned only for position 0 while showHeader is set. Every
     * other position gets itemType, which onBindViewHolder compares against to choose its branch.
     */
    override fun getItemViewType(position: Int) = when {
        showHeader && position == 0 -> 0
        else -> itemType
    }

    /**
     * Example: with 3 items this gives 4 rows when showHeader is set and 3 rows when it is not.
     */
    override fun getItemCount() = when {
        showHeader -> items.size + 1
        else -> items.size
    }

    /**
     * Type 0 builds a SectionHeaderHolder and every other type builds a CompactItemHolder.
     * onBindViewHolder casts to these same classes, so the two methods must keep the same type
     * values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) {
            SectionHeaderHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_carousel_header, parent, false)
            )
        } else {
            CompactItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_carousel_title, parent, false)
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == itemType) {
            val row = (holder as CompactItemHolder)
            // Subtracting one skips the header row, so with showHeader set, position 1 reads
            // items[0].
            val item = items[if (showHeader) position - 1 else position]

            // Holders are reused for other positions, so tags left by an earlier item are removed
            // first. Without this, tags from several titles would stack up in one row.
            row.tagsLayout.removeAllViews()

            // The poster URL is the server base, then /images300, then the item's img value, then
            // .jpg. The same string is passed to GradientTransformation along with four
            // DirectionalTransform ranges, one for each direction.
            val request = Glide.with(row.icon.context)
                .load("${AppConfig.buildServerUrl()}/images300${item.img}.jpg")
                .centerCrop()
            request.transform(
                GradientTransformation(
                    "${AppConfig.buildServerUrl()}/images300${item.img}.jpg",
                    CollectionUtils2.asList(
                        DirectionalTransform(0.7f, 1f, TransitionDirection.BOTTOM_TO_TOP),
                        DirectionalTransform(0f, 0.2f, TransitionDirection.TOP_TO_BOTTOM),
                        DirectionalTransform(0f, 0.2f, TransitionDirection.LEFT_TO_RIGHT),
                        DirectionalTransform(0.8f, 1f, TransitionDirection.RIGHT_TO_LEFT)))
            ).into(row.icon)
            row.titleText.setTexts(item.titles.toTypedArray())

            val description = item.description
            // Visibility is set on both paths because a reused row may have been hidden for an
            // earlier item that had no description.
            if (description == null) row.subtitleText.visibility = View.GONE
            if (description != null) {
                row.subtitleText.text = description
                row.subtitleText.visibility = View.VISIBLE
            }
            // durationText gets the formatted vote count and ratingText gets the rank.
            row.durationText.text = com.priridex.app.AppUtils.formatVotes(item.votes)
            row.ratingText.text = item.rank.toString()

            // Tags are added in a fixed order: year, language, each country, then content rating.
            // A year of 0 adds no year tag.
            if (item.year != 0) {
                val tagView: View =
                    com.priridex.app.AppUtils.addTag(
                        row.tagsLayout,
                        item.year.toString(),
                        -1,
                        intArrayOf(10, 0, 0, 0),
                        48
                    )
                tagView.background = ContextCompat.getDrawable(tagView.context, R.drawable.tag_background)
                CompatUtils.showWithAnimation(
                    tagView, tagView.context, 12
                )
            }
            // language is an index into the predefinition's languages table. A value of 0 adds no
            // tag, so entry 0 of that table is never shown here.
            if (item.language != 0) {
                val tagView: View =
                    com.priridex.app.AppUtils.addTag(
                        row.tagsLayout,
                        AppConfig.getPredefinition().languages[item.language],
                        -1,
                        intArrayOf(10, 0, 0, 0),
                        48
                    )
                tagView.background = ContextCompat.getDrawable(tagView.context, R.drawable.tag_background)
                CompatUtils.showWithAnimation(
                    tagView, tagView.context, 12
                )
            }
            val countries = item.countries
            // A null or empty country list adds no country tags.
            if (CollectionUtils.isNotEmpty(countries) && countries != null)
                // One tag per country, in list order. Each value is an index into
                // the country table.
                for (country in countries) {
                    val tagView: View =
                        com.priridex.app.AppUtils.addTag(
                            row.tagsLayout,
                            AppConfig.getPredefinition().countries[country],
                            -1,
                            intArrayOf(10, 0, 0, 0),
                            48
                        )
                    tagView.background = ContextCompat.getDrawable(tagView.context, R.drawable.tag_background)
                    CompatUtils.showWithAnimation(
                        tagView, tagView.context, 12
                    )
                }
            // contentRating indexes the contentRating table in the same way, and 0 is skipped.
            if (item.contentRating != 0) {
                val tagView: View =
                    com.priridex.app.AppUtils.addTag(
                        row.tagsLayout,
                        AppConfig.getPredefinition().contentRating[item.contentRating],
                        -1,
                        intArrayOf(10, 0, 0, 0),
                        48
                    )
                tagView.background = ContextCompat.getDrawable(tagView.context, R.drawable.tag_background)
                CompatUtils.showWithAnimation(
                    tagView, tagView.context, 12
                )
            }
            // The handler carries this holder and the item just bound, so each bind replaces the
            // listener left by the row's previous item.
            row.itemView.setOnClickListener(
                ClickHandler(
                    14,
                    row,
                    item
                )
            )
        } else if (holder.itemViewType == 0) {
            val headerRow = (holder as SectionHeaderHolder)
            // The label is set only when header is non-null. Otherwise it keeps whatever text it
            // already had.
            if (header != null) headerRow.label.text = header
        }
    }
}
