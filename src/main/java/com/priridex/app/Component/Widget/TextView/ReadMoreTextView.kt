package com.priridex.app.Component.Widget.TextView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first lines only; a tap expands it to the whole text and another tap
 * folds it again.
 */
class ReadMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val collapsedLines = 4
    private var expanded = false
    /** Colour of the "read more" link (app/readmore/ReadMoreSpan). */
    var readMoreColor: Int = currentTextColor

    init {
        maxLines = collapsedLines
        ellipsize = android.text.TextUtils.TruncateAt.END
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        }
    }
}
