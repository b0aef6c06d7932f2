// Stand-in: Material's insets listener and the insets it gets, as app/data/TaggedHolder's
// bottom-sheet role calls them: impl.getInsets(typeMask) and bottomInset().
package app.insets

import android.view.View
import androidx.core.view.WindowInsetsCompat

interface InsetsListener {
    fun onApplyWindowInsets(orientation: View, applyInsets: WindowInsetsHolder): WindowInsetsHolder
}

class WindowInsetsHolder(@JvmField val impl: WindowInsetsCompat) {
    /** Bottom inset of the system bars. */
    fun bottomInset(): Int = impl.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
}
