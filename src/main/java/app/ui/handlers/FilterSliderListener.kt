/*
 * Updates filter screen labels as a range slider moves. Kind 0 writes a year range from the two
 * thumb values into yearRangeText. Any other kind maps the first thumb value to one of three fixed
 * labels for Type_Text.
 */
package app.ui.handlers

import com.google.android.material.slider.RangeSlider
import com.priridex.app.UI.Activities.FilterActivity

class FilterSliderListener(private val filterActivity: FilterActivity, private val kind: Int) : RangeSlider.OnChangeListener {

    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Values are truncated toward zero, so 1999.7 becomes 1999. A slider with fewer
                // than two thumbs throws on vs[1].
                val vs = slider.values.map { it.toInt() }
                val i: Int = vs[0]
                val i2: Int = vs[1]
                val year = "\u0627\u0632 \u0633\u0627\u0644 $i \u062a\u0627 \u0633\u0627\u0644 $i2"
                filterActivity.yearRangeText.text = year
            }
            else -> {
                val vs = slider.values.map { it.toInt() }
                val i: Int = vs[0]
                // A value outside 0 to 2 copies whatever Sort_Text currently shows.
                val type: CharSequence = when (i) {
                    0 -> "\u062c\u0633\u062a\u062c\u0648 \u062f\u0631 \u0647\u0645\u0647 \u0639\u0646\u0627\u0648\u06cc\u0646"
                    1 -> "\u062c\u0633\u062a\u062c\u0648 \u0641\u0642\u0637 \u062f\u0631 \u0641\u06cc\u0644\u0645 \u0647\u0627"
                    2 -> "\u062c\u0633\u062a\u062c\u0648 \u0641\u0642\u0637 \u062f\u0631 \u0633\u0631\u06cc\u0627\u0644 \u0647\u0627"
                    else -> filterActivity.Sort_Text.text
                }
                filterActivity.Type_Text.text = type
            }
        }
    }
}
