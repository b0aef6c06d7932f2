package app.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.checksum.GenericTitle
import com.youth.banner.Banner
import com.youth.banner.indicator.DrawableIndicator

class CarouselView(context: Context?, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** Built in code by CarouselAdapter. */
    constructor(context: Context?) : this(context, null)

    /**
     * Both are lateinit, so calling setItems before carousel is assigned throws.
     */
    lateinit var carousel: Banner<GenericTitle, BannerImageAdapter>
    lateinit var indicator: DrawableIndicator

    fun setItems(items: List<GenericTitle>) {
        // Each call installs a new adapter instead of updating the data.
        carousel.setAdapter(BannerImageAdapter(items))
    }
}
