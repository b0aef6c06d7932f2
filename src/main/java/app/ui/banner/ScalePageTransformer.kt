/*
 * Shrinks and fades ViewPager2 pages as they move off center, then shifts them back toward it.
 */
package app.ui.banner

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class ScalePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val width = page.width.toFloat()
        val height = page.height.toFloat()
        // Scale never drops below 0.8. For width 1000, height 500 and position -1: scale 0.8,
        // horizontal margin 100, vertical margin 50, translationX 75 and alpha 0.5.
        val scale = max(0.8f, 1f - abs(position))
        val shrink = 1f - scale
        val divisor = 2f
        val horizontalMargin = width * shrink / divisor
        val verticalMargin = height * shrink / divisor
        val alpha = (1f - abs(position)) * 0.5f + 0.5f
        if (position < 0.0f) {
            page.translationX = horizontalMargin - verticalMargin / divisor
        } else {
            page.translationX = -horizontalMargin + verticalMargin / divisor
        }
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = alpha
    }
}
