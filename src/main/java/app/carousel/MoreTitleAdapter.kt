/*
 * Binds a list of GenericTitle items to a RecyclerView as one header row followed by title rows,
 * each compact or detailed. getItemViewType chooses the row kind for each position from
 * AppConfig.ready. For detailed rows, onCreateViewHolder also picks the layout from
 * oskol.lowPowerMode. The type number, the holder class built in onCreateViewHolder and the cast
 * in onBindViewHolder must agree: 0 is HeaderViewHolder, 1 is FadingItemHolder and 2 is
 * DetailViewHolder. Every title row gets a ClickHandler holding its holder and item, and the
 * header icon gets a listener built from this adapter.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checksum.GenericTitle
import app.compat.CompatUtils
import app.core.AppConfig
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.content.ContextCompat
import app.ui.TransitionDirection
import app.ui.DirectionalTransform
import app.ui.GradientTransformation
import unnamed.ClickHandler
import app.ui.click.ClickHandler as AdapterClickListener
import app.util.CollectionUtils
import app.util.CollectionUtils2
import com.bumptech.glide.Glide
import com.priridex.app.R
import com.priridex.app.UI.Activities.MoreTitleActivity
import com.priridex.app.oskol
import srt.MainThreadAction

class MoreTitleAdapter(
    public val activity: MoreTitleActivity?,
    public val items: ArrayList<GenericTitle>,
    val header: String?,
    val callbacks: MainThreadAction?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Because showHeader is fixed at true, row 0 is always the header and items start at position
     * 1.
     */
    val showHeader = true

    override fun getItemViewType(position: Int): Int {
        return when {
            showHeader && position == 0 -> 0 // Header type
            // AppConfig.ready is read on every call, so rows bound after it changes switch between
            // detailed and compact holders. RecyclerView keeps a separate recycled pool for each
            // view type.
            AppConfig.ready -> 2 // Detailed content item
            else -> 1 // Compact content item
        }
    }

    override fun getItemCount(): Int {
        // Example: 4 items give 5 rows, at positions 0 to 4.
        return items.size + if (showHeader) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown type throws IllegalArgumentException, so any new value returned by
        // getItemViewType needs a branch here and in onBindViewHolder.
        return when (viewType) {
            0 -> HeaderViewHolder( // Header for the section
                this,
                LayoutInflater.from(activity).inflate(R.layout.list_carousel_header, parent, false)
            )

            1 -> FadingItemHolder( // Compact content item
                LayoutInflater.from(activity).inflate(R.layout.list_carousel_title, parent, false)
            )

            2 -> {
                // The low-power layout is chosen when a holder is inflated. Holders already
                // created keep their layout if the flag changes later.
                val layoutId = if (oskol.lowPowerMode) {
                    R.layout.list_carousel_detail_low_power // Detailed content item in low power mode
                } else {
                    R.layout.list_carousel_detail // Detailed content item
                }
                DetailViewHolder(
                    LayoutInflater.from(activity).inflate(layoutId, parent, false)
                )
            }

            else -> throw IllegalArgumentException("Invalid view type") // Invalid view type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as HeaderViewHolder).apply {

                // A null header is shown as empty text, so no text from the layout remains.
                title.text = header ?: ""
                // The icon follows the same AppConfig.ready flag that selects detailed rows:
                // ic_arrow_next while it is false and ic_arrow_left_icon once it is true.
                val rightIcon = if (!AppConfig.ready) {
                    R.drawable.ic_arrow_next
                } else R.drawable.ic_arrow_left_icon

                actionIcon.setImageResource(rightIcon)
                // The listener is built from owner, the adapter stored in the holder, not from the
                // activity.
                actionIcon.setOnClickListener(
                    AdapterClickListener(
                        owner,
                        19
                    )
                )
            }

            1 -> (holder as FadingItemHolder).apply {
                // Positions are shifted past the header, so position 1 reads items[0] and position
                // 5 reads items[4].
                val item = items[if (showHeader) position - 1 else position]
                // A reused holder still carries the tags of its previous item. They are removed
                // before new ones are added, or tags from several titles would pile up.
                tagsLayout.removeAllViews()
                // The URL is the server base, then /images300, the item's img and .jpg. The same
                // string goes to GradientTransformation with four DirectionalTransform ranges, one
                // for each direction.
                val request = Glide.with(icon.context)
                    .load("${AppConfig.buildServerUrl()}/images300${item.img}.jpg")
                    .centerCrop()
                request.transform(
                    GradientTransformation(
                        "${AppConfig.buildServerUrl()}/images300${item.img}.jpg",
                        CollectionUtils2.asList(
                            DirectionalTransform(0.7f, 1f, TransitionDirection.BOTTOM_TO_TOP),
                            DirectionalTransform(0f, 0.2f, TransitionDirection.TOP_TO_BOTTOM),
                            DirectionalTransform(0f, 0.2f, TransitionDirection.LEFT_TO_RIGHT),
                            DirectionalTransform(0.8f, 1f, TransitionDirection.RIGHT_TO_LEFT)
                        )
                    )
                ).into(icon)
                titleText.setTexts(item.titles.toTypedArray())
                val description = item.description
                // Visibility is set on both paths because a recycled row may have been hidden for
                // an earlier item.
                if (description == null) subtitleText.visibility = View.GONE
                if (description != null) {
                    subtitleText.text = description
                    subtitleText.visibility = View.VISIBLE
                }
                // durationText is filled with the formatted vote count and ratingText with the
                // rank.
                durationText.text = com.priridex.app.AppUtils.formatVotes(item.votes)
                ratingText.text = item.rank.toString()


                // Tags follow a fixed order: year, language, each country, then content rating. A
                // year of 0 adds no tag.
                if (item.year != 0) {
                    val yearTag: View = com.priridex.app.AppUtils.addTag(
                        tagsLayout,
                        item.year.toString(),
                        -1,
                        intArrayOf(10, 0, 0, 0),
                        48
                    )
                    yearTag.background = ContextCompat.getDrawable(yearTag.context, R.drawable.tag_background)
                    CompatUtils.showWithAnimation(yearTag, yearTag.context, 12)
                }

                // language indexes the predefinition's languages table, and a value of 0 adds no
                // tag.
                if (item.language != 0) {
                    val langTag: View = com.priridex.app.AppUtils.addTag(
                        tagsLayout,
                        AppConfig.getPredefinition().languages[item.language],
                        -1,
                        intArrayOf(10, 0, 0, 0),
                        48
                    )
                    langTag.background = ContextCompat.getDrawable(langTag.context, R.drawable.tag_background)
                    CompatUtils.showWithAnimation(langTag, langTag.context, 12)
                }

                val countries = item.countries
                // A null or empty list adds nothing. Otherwise there is one tag per entry, in list
                // order, and each entry is an index into the countries table.
                if (CollectionUtils.isNotEmpty(countries) && countries != null) {
                    for (country in countries) {
                        val countryTag: View = com.priridex.app.AppUtils.addTag(
                            tagsLayout,
                            AppConfig.getPredefinition().countries[country],
                            -1,
                            intArrayOf(10, 0, 0, 0),
                            48
                        )
                        countryTag.background =
                            ContextCompat.getDrawable(countryTag.context, R.drawable.tag_background)
                        CompatUtils.showWithAnimation(countryTag, countryTag.context, 12)
                    }
                }

                // contentRating indexes its own table, and 0 is skipped as it is for language.
                if (item.contentRating != 0) {
                    val maturityTag: View = com.priridex.app.AppUtils.addTag(
                        tagsLayout,
                        AppConfig.getPredefinition().contentRating[item.contentRating],
                        -1,
                        intArrayOf(10, 0, 0, 0),
                        48
                    )
                    maturityTag.background =
                        ContextCompat.getDrawable(maturityTag.context, R.drawable.tag_background)
                    CompatUtils.showWithAnimation(maturityTag, maturityTag.context, 12)
                }

                // Each bind sets a new ClickHandler holding this holder and the current item,
                // which replaces the handler from the row's previous item.
                itemView.setOnClickListener(
                    ClickHandler(
                        12,
                        this,
                        item
                    )
                )
            }

            2 -> (holder as DetailViewHolder).apply {
                val item = items[if (showHeader) position - 1 else position]

                // Only a rank of exactly 0 hides the top label. For example, 7.5 shows as "7.5".
                if (item.rank != 0f) {
                    val ratingText: String = item.rank.toString()
                    topLabel.text = ratingText
                    topLabel.visibility = View.VISIBLE
                } else {
                    topLabel.visibility = View.GONE
                }

                // oskol.titleTextEnabled decides whether orgTitles or titles is used. Only the
                // first entry is shown, and when there is no first entry the label is empty.
                middleLabel.text = if (oskol.titleTextEnabled) {
                    CollectionUtils.firstOrNull(item.orgTitles) ?: ""
                } else {
                    CollectionUtils.firstOrNull(item.titles) ?: ""
                }

                // A year of 0 hides the bottom label instead of showing "0".
                if (item.year != 0) {
                    val year: String = item.year.toString()
                    bottomLabel.text = year
                    bottomLabel.visibility = View.VISIBLE
                } else {
                    bottomLabel.visibility = View.GONE
                }

                // The foot label gets no text from the item; only its visibility follows isDub.
                footLabel.visibility = if (item.isDub) View.VISIBLE else View.GONE

                // Same URL and edge fades as the compact row, plus DiskCacheStrategy.ALL.
                val request = Glide.with(poster.context)
                    .load("${AppConfig.buildServerUrl()}/images300${item.img}.jpg")
                request.transform(
                    GradientTransformation(
                        "${AppConfig.buildServerUrl()}/images300${item.img}.jpg",
                        CollectionUtils2.asList(
                            DirectionalTransform(0.7f, 1f, TransitionDirection.BOTTOM_TO_TOP),
                            DirectionalTransform(0f, 0.2f, TransitionDirection.TOP_TO_BOTTOM),
                            DirectionalTransform(0f, 0.2f, TransitionDirection.LEFT_TO_RIGHT),
                            DirectionalTransform(0.8f, 1f, TransitionDirection.RIGHT_TO_LEFT)
                        )
                    )
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(poster)

                // Detail rows pass 13 to ClickHandler, while compact rows pass 12, together with
                // the holder and the item.
                itemView.setOnClickListener(ClickHandler(13, this, item))
            }
        }
    }
}
