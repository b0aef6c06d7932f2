/*
 * Robolectric tests of HomeActivity's shell, on a phone and on a TV configuration. Before each
 * test, HomeHost.start waits for the native proxy and loads PreLoad, so the activity built
 * afterwards finds AppConfig filled. Each check clicks a view, lets HomeHost.runFor idle the main
 * looper so navigation and animations settle, and then reads the fragment hosted in
 * navHostFragment. The phone test also walks the back presses in order: the overlay closes first,
 * then a toast appears, then the activity finishes.
 */
package com.priridex.app.home

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.LinearLayout
import app.fragments.FilterFragment
import app.fragments.ItemListFragment
import app.fragments.ListFragment
import app.fragments.ProductListFragment
import com.priridex.app.R
import com.priridex.app.UI.Activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Home shell: tabs, the overlay, back, and the TV tab bar. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @Before
    fun host() = HomeHost.start()

    /**
     * Tabs are identified by the type of fragment navHostFragment hosts, not by anything drawn on
     * screen.
     */
    private fun HomeActivity.shown() = supportFragmentManager.findFragmentById(R.id.navHostFragment)

    @Test
    fun phoneStartsOnHomeTabsSwitchBackClosesTheOverlayThenExitsOnTheSecondPress() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The app's Glide module sets its default image options without error.
        com.priridex.app.Classess.Network.MyGlideModule().applyOptions(activity, com.bumptech.glide.GlideBuilder())
        assertTrue(activity.shown() is ProductListFragment)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Each pair is a chip id and the fragment class it must show. The list ends on the home
        // chip, so the overlay steps start from the first tab.
        for ((chip, type) in listOf(R.id.filterFragment to FilterFragment::class.java, R.id.listFragment to ListFragment::class.java,
                R.id.itemListFragment to ItemListFragment::class.java, R.id.homeFragment to ProductListFragment::class.java)) {
            activity.findViewById<View>(chip).performClick()
            // Without idling, the navigation commit could still be queued on the main looper when
            // shown() reads the fragment.
            HomeHost.runFor(200)
            assertTrue(type.isInstance(activity.shown()))
        }

        activity.findViewById<View>(R.id.search_button).performClick()
        HomeHost.runFor(500)
        assertEquals(View.VISIBLE, activity.blurView.visibility)
        // With the overlay open, the first back press only hides it, and the activity must not
        // finish.
        activity.onBackPressed()
        HomeHost.runFor(500)
        assertEquals(View.GONE, activity.blurView.visibility)
        assertFalse(activity.isFinishing)

        // Once the overlay is closed, one back press shows the exit toast, and only the next press
        // finishes.
        activity.onBackPressed()
        assertEquals("برای خروج یکبار دیگر تلاش کنید", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "land-television")
    fun tvShowsTheTabBarWhoseTabsSwitchAndStayReachableAfterTheMenu() {
        // The feature is set before the activity is built, so the activity sees a leanback device
        // from its creation.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(activity.isTv)
        val bar = activity.findViewById<LinearLayout>(R.id.custom_bottom_bar)
        assertEquals(4, bar.childCount)
        HomeHost.runFor(200)
        assertTrue(activity.shown() is ProductListFragment)
        bar.getChildAt(1).performClick()
        HomeHost.runFor(200)
        assertTrue(activity.shown() is FilterFragment)

        // After the menu opens and back closes it, child 2 of the bar must still be able to take
        // focus.
        activity.menuBtn.performClick()
        HomeHost.runFor(200)
        activity.onBackPressed()
        HomeHost.runFor(500)
        assertTrue(bar.getChildAt(2).requestFocus())
    }
}
