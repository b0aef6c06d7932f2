/*
 * Copies a RangeSlider's values into RatingFilterView. Mode 0 feeds slide2Range and
 * slider2RangeListener; any other mode feeds slide1Range and slider1RangeListener.
 */
package app.ui.filter

import com.google.android.material.slider.RangeSlider
import com.priridex.app.Component.Widget.Filters.RatingFilterView

class RangeSliderChangeListener(
    private val view: RatingFilterView,
    private val mode: Int
) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Reads the first two thumb values. The range is stored before the labels are
                // refreshed and the optional listener is called, and this runs whether or not
                // fromUser is set.
                val values = slider.values
                view.slide2Range = Pair(values[0], values[1])
                view.updateRangeLabels()
                view.slider2RangeListener?.invoke(values[0], values[1])
            }
            else -> {
                val values = slider.values
                view.slide1Range = Pair(values[0], values[1])
                view.updateRangeLabels()
                view.slider1RangeListener?.invoke(values[0], values[1])
            }
        }
    }
}
