/*
 * A HorizontalScrollView that jumps to its right end after every layout pass, so the rightmost
 * content is shown first and each relayout returns there.
 */
package com.priridex.app.Component.Widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class HorizontalScrollView(context: Context, attrs: AttributeSet?) :
    android.widget.HorizontalScrollView(context, attrs, 0) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Scroll to the maximum right
        fullScroll(View.FOCUS_RIGHT)
    }
}
