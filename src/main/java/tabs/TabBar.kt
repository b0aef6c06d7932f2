package tabs

import android.app.Activity
import android.widget.LinearLayout

/**
 * State of the TV tab bar: the hosting activity, the LinearLayout holding one view per tab, one
 * action per tab (in menu order) and the index of the selected tab.
 */
class TabBar {
    var activity: Activity? = null
    var container: LinearLayout? = null
    var actions: Array<out () -> Any?> = emptyArray()
    var selectedIndex = 0
}
