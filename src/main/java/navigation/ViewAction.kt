package navigation

import android.view.View

/** An action run with the clicked view (app.ui.click.ClickHandler kind 0). */
typealias ViewAction = (View) -> Any?
