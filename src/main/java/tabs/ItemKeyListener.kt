package tabs

import android.view.KeyEvent
import android.view.View
import app.cache.TaggedHolder

/** Enter or D-pad centre on the TV tab at [index] selects it, like a click. Other keys pass on. */
class ItemKeyListener(val bar: TaggedHolder, val index: Int, val handler: (Any?) -> Any?) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) return false
        if (event.action == KeyEvent.ACTION_DOWN) bar.selectTab(index)
        return true
    }
}
