/*
 * Zero-argument callback whose kind picks an action. Kinds 0, 1, 5 and 6 replace navHostFragment
 * with a product list, filter, list or item list fragment and return the value of commit(). Kind 4
 * calls showHome. Kind 7 shows the top bar and unlisted kinds hide it. Every other kind falls
 * through and returns Unit.
 */
package app.ui.handlers

import android.view.View
import app.fragments.FilterFragment
import app.fragments.ItemListFragment
import app.fragments.ListFragment
import app.fragments.ProductListFragment
import com.priridex.app.R
import com.priridex.app.UI.Activities.HomeActivity

class HomeFragmentCallback(val activity: HomeActivity, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                    // commit() only schedules the replacement, so the new fragment is not attached
                    // yet when invoke returns.
                    return activity.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.navHostFragment, ProductListFragment())
                }.commit()
            }
            1 -> {
                    return activity.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.navHostFragment, FilterFragment())
                }.commit()
            }
            2 -> activity.secondaryBlurView!!.a
            3 -> activity.secondaryBlurView!!.a
            4 -> {
                    activity.showHome()
            }
            5 -> {
                    return activity.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.navHostFragment, ListFragment())
                }.commit()
            }
            6 -> {
                    return activity.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.navHostFragment, ItemListFragment())
                }.commit()
            }
            7 -> {
                    // Kind 7 shows the top bar; every kind above 7 hides it.
                    activity.topBar.visibility = View.VISIBLE
            }
            else -> {
                    activity.topBar.visibility = View.GONE
            }
        }
        // Reached by kinds 2, 3, 4, 7 and any unlisted kind, which give no transaction result.
        return Unit
    }
}
