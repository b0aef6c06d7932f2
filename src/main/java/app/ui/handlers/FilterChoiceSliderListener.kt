package app.ui.handlers

import com.google.android.material.slider.RangeSlider
import com.priridex.app.UI.Activities.FilterActivity

// Shows the first selected slider value as text: kind 0 for the sort order, otherwise the content type
class FilterChoiceSliderListener(val activity: FilterActivity, val items: Array<String>, val kind: Int) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                    // Only the first thumb is read; its value is truncated to Int and used as an
                    // index into items, so slider values must stay within items' bounds.
                    val list = slider.values.map { it.toInt() }
                    activity.sortText.setText("${"\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc \u0628\u0631 \u0627\u0633\u0627\u0633 "}${items[list[0]]}")
            }
            else -> {
                    // Same first-thumb lookup as kind 0, shown without the prefix.
                    val list = slider.values.map { it.toInt() }
                    activity.contentTypeText.setText("${items[list[0]]}")
            }
        }
    }
}
