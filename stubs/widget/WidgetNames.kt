// Stand-in names in widget for app/dispatch/MultiCallback's menu roles: OverflowPresenter holds the presenter's menu and callback as the role reads
// them; WidgetCallback is the marker interface the merged class lists.
package widget

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter

class OverflowPresenter(
    @JvmField var menu: MenuBuilder?,
    @JvmField var callback: MenuPresenter.Callback?
)

interface WidgetCallback
