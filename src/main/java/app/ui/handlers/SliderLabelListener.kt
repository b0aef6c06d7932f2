/*
 * Reacts to range slider changes by kind. Kind 0 shows a range of labels picked by the two thumb
 * positions. Any other kind passes the raw value to a SliderOption callback and echoes it in the
 * binding's valueText.
 */
package app.ui.handlers

import android.widget.TextView
import binding.SliderBinding
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import options.SliderOption

class SliderLabelListener(private val kind: Int, private val view: Any, private val label: Any) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        when(kind) {
            0 -> {
                val vs = slider.values.map { it.toInt() }
                // Thumb values index the labels directly, so values 1.0 and 3.0 pick labels[1] and
                // labels[3]. A value past the array's end throws.
                val i: Int = vs[0]
                val labels = label as Array<String>
                val text = "\u0627\u0632 " + labels[i] + " \u062a\u0627 " + labels[vs[1]]
                (view as TextView).text = text
            }
            else -> {
                (view as SliderOption).onChange.invoke(value)
                (label as SliderBinding).valueText.text=value.toString()
            }
        }
    }
}
