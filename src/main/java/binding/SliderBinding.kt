package binding

import android.view.View
import android.widget.TextView

/** The views of a settings row with a slider: the row and the text that shows the slider's value. */
class SliderBinding(val root: View, val valueText: TextView)
