// Stand-in names in menu: appcompat's menu classes as app/dispatch/MultiCallback's menu roles name
// them (aliases of the real classes), plus the two package-private CascadingMenuPopup parts it
// reads (hover handler, showing menus) and the toolbar menu callback it implements.
package menu

import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

typealias MenuModel = MenuBuilder
typealias SubMenuModel = androidx.appcompat.view.menu.SubMenuBuilder
typealias MenuEntry = MenuItem
typealias PresenterCallback = androidx.appcompat.view.menu.MenuPresenter.Callback

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean
}

class ShowingMenu(@JvmField val menu: MenuBuilder)

class CascadingPopup {
    @JvmField val hoverHandler = Handler(Looper.getMainLooper())
    @JvmField val showingMenus: MutableList<ShowingMenu> = ArrayList()
}
