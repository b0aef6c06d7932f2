// Stand-in for eightbitlab's BlurView (com.github.Dimezis:BlurView, JitPack only, not served by a
// registry): a plain FrameLayout that shows its children without blurring what lies behind.
// Only the members the app calls are here.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The release build's field `a` (whether blurring is on); the app only reads it. */
    @JvmField
    var a: Boolean = true
}
