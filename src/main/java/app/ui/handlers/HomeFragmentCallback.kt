package app.ui.handlers

import app.fragments.FilterFragment
import app.fragments.ItemListFragment
import app.fragments.ListFragment
import app.fragments.ProductListFragment
import com.priridex.app.R
import com.priridex.app.UI.Activities.HomeActivity

/**
 * Each kind is one action run on invoke; fragment swaps return the commit's result, the other
 * kinds return Unit.
 */
class HomeFragmentCallback(val activity: HomeActivity, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val a: Unit = Unit
        val b: HomeActivity = activity
        when (kind) {
            0 -> {
                    // commit() is asynchronous, so the replacement is applied later, not before
                    // invoke returns.
                    return b.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.navHostFragment, ProductListFragment())
                }.commit()
            }
            1 -> {
                    return b.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.navHostFragment, FilterFragment())
                }.commit()
            }
            2 -> b.secondaryBlurView!!.a
            3 -> b.secondaryBlurView!!.a
            4 -> {
                    b.showHome()
            }
            5 -> {
                    return b.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.navHostFragment, ListFragment())
                }.commit()
            }
            6 -> {
                    return b.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.navHostFragment, ItemListFragment())
                }.commit()
            }
            7 -> {
                    // 0 is View.VISIBLE; 8 is View.GONE, used for every kind above 7.
                    b.topBar.visibility = 0
            }
            else -> {
                    b.topBar.visibility = 8
            }
        }
        return a
    }
}
