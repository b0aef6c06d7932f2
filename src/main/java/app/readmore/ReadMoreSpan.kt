/*
 * Marks text as clickable but ignores taps, only painting it in the read-more view's color.
 */
package app.readmore

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.priridex.app.Component.Widget.TextView.ReadMoreTextView

class ReadMoreSpan(val textView: ReadMoreTextView): ClickableSpan() {

    override fun onClick(widget: View) {
        // Intentionally does nothing
    }

    override fun updateDrawState(ds: TextPaint) {
        // Read on every draw, so a changed readMoreColor appears at the next redraw.
        ds.color = textView.readMoreColor
    }

}
