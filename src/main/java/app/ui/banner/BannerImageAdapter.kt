/*
 * Binds GenericTitle items to banner pages. onCreateHolder inflates item_banner_list into a
 * BannerImageHolder. onBindView fills the title, loads the 800-size background through Glide with
 * a GradientTransformation, and sets a click that opens TitleViewActivity for that item. The title
 * comes from orgTitles or titles, depending on oskol.titleTextEnabled.
 */
package app.ui.banner

import app.checksum.GenericTitle
import app.core.AppConfig
import app.ui.DirectionalTransform
import app.ui.GradientTransformation
import app.ui.TransitionDirection
import com.bumptech.glide.Glide
import com.priridex.app.R
import com.priridex.app.oskol
import com.youth.banner.adapter.BannerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup

class BannerImageAdapter(data: List<GenericTitle>?) :
    BannerAdapter<GenericTitle, BannerImageHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_banner_list, parent, false)

        // Makes the page focusable as well as clickable, so it can take focus and the click
        // listener set in onBindView.
        view.isFocusable = true
        view.isClickable = true

        return BannerImageHolder(view)
    }

    override fun onBindView(holder: BannerImageHolder, data: GenericTitle, position: Int, size: Int) {
        if (oskol.titleTextEnabled) {
            holder.titleText.setText(data.orgTitles.firstOrNull())
        } else {
            holder.titleText.setText(data.titles.firstOrNull())
        }

        // img is appended right after images800, so an img of "/x" gives
        // <server>/images800/x_bg.jpg; the same string is loaded below and handed to
        // GradientTransformation.
        val glideUrl = "${AppConfig.buildServerUrl()}/images800${data.img}_bg.jpg"

        val effects = listOf(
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

        Glide.with(holder.coverImage.context)
            .load("${AppConfig.buildServerUrl()}/images800${data.img}_bg.jpg")
            .transform(GradientTransformation(glideUrl, effects))
            .into(holder.coverImage)

        // Set again on every bind, so a recycled holder opens the item it now shows.
        holder.view.setOnClickListener {
            TitleViewActivity.openFrom(holder.view.context, data)
        }
    }
}
