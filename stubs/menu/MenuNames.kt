// Stand-in names in menu for app/dispatch/MultiCallback's menu roles: the two package-private
// CascadingMenuPopup parts it reads (hover handler, showing menus) and the toolbar menu callback it implements.
package menu

import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean
}

class ShowingMenu(@JvmField val menu: MenuBuilder)

class CascadingPopup {
    @JvmField val hoverHandler = Handler(Looper.getMainLooper())
    @JvmField val showingMenus: MutableList<ShowingMenu> = ArrayList()
}
