/*
 * Callback that takes an untyped argument and reads it by kind. Kind 0 treats it as a navigation
 * item id and swaps in that item's fragment. Any other kind treats it as a View and focuses the
 * target that HomeActivity.findFirstFocusable returns for it.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import app.fragments.FilterFragment
import app.fragments.ItemListFragment
import app.fragments.ListFragment
import app.fragments.ProductListFragment
import com.priridex.app.R
import com.priridex.app.UI.Activities.HomeActivity

class HomeNavListener(val activity: HomeActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            // Replaces the main content with the fragment for the selected navigation item
            0 -> {
                    // The cast throws if o is not an Int; an id missing from this list gives null,
                    // and nothing changes.
                    val fragment: Fragment? = when (o as Int) {
                    R.id.filterFragment -> FilterFragment()
                    R.id.listFragment -> ListFragment()
                    R.id.itemListFragment -> ItemListFragment()
                    R.id.homeFragment -> ProductListFragment()
                    else -> null
                }
                if (fragment != null) {
                    // popBackStack only queues the pop, while commitNow applies the replacement
                    // before invoke returns.
                    activity.supportFragmentManager.popBackStack()
                    activity.supportFragmentManager.beginTransaction().apply {
                        replace(R.id.navHostFragment, fragment)
                    }.commitNow()
                }
            }
            // Moves focus to the view found for the given one
            else -> {
                    // Any kind other than 0 needs o to be a View, or the cast throws. A null
                    // result from findFirstFocusable skips the focus step; otherwise the target is
                    // made focusable first so that requestFocus can take effect.
                    val view: View = o as View
                    val focusTarget = HomeActivity.findFirstFocusable(view)
                    focusTarget?.apply {
                    setFocusable(true)
                    setFocusableInTouchMode(true)
                    requestFocus()
                }
            }
        }
    }
}
