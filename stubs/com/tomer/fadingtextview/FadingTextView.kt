// Stand-in for com.tomer:fadingtextview (FadingTextView), which no Maven registry serves.
// Written from the app's calls only: setTexts(Array<String>) and the TextView members.
package com.tomer.fadingtextview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows its texts one after another, fading between them every few seconds. */
class FadingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var texts: Array<String> = emptyArray()
    private var position = 0
    private val interval = 3000L
    private val next = object : Runnable {
        override fun run() {
            if (texts.size < 2) return
            animate().alpha(0f).setDuration(300L).withEndAction {
                position = (position + 1) % texts.size
                text = texts[position]
                animate().alpha(1f).setDuration(300L).start()
            }.start()
            postDelayed(this, interval)
        }
    }

    fun setTexts(texts: Array<String>) {
        this.texts = texts
        position = 0
        removeCallbacks(next)
        text = texts.firstOrNull() ?: ""
        if (texts.size > 1) postDelayed(next, interval)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
