// Stand-in: the cascading-menu hover runnable (appcompat CascadingMenuPopup) that
// app/dispatch/MultiCallback posts on hover (kind 6): closes the deeper menu that is showing, then
// opens the hovered item's submenu.
package common

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import menu.ShowingMenu

class KindRunnable(
    private val owner: Any,
    private val next: ShowingMenu?,
    private val item: MenuItem,
    private val menu: MenuBuilder,
    private val kind: Int
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, 4)
        }
    }
}
