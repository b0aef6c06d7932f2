/*
 * Robolectric tests of the Home tab's ProductListFragment against the content server that HomeHost
 * set up. The first test waits for the first page of six sections, clicks a poster and a section's
 * more icon, and reads the intents they start. It then scrolls until four more sections arrive,
 * and finally triggers a refresh and expects the list back at six. The second test stops the
 * server before the activity starts, expects the retry view, starts a new server, points the proxy
 * at it and retries.
 */
package com.priridex.app.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.checksum.GenericTitle
import app.fragments.ProductListFragment
import com.priridex.app.R
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.MoreTitleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Home tab: the catalogue's sections from /data/home, paging, posters and "more", the retry view. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @Before
    fun host() = HomeHost.start()

    private fun homeTab(): Pair<HomeActivity, ProductListFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as ProductListFragment
    }

    /**
     * Climbs from a row view to its nearest clickable ancestor. If no ancestor is clickable, the
     * cast of the first non-View parent throws.
     */
    private fun clickableOf(v: View): View = if (v.isClickable) v else clickableOf(v.parent as View)

    @Test
    fun sectionsShowPosterAndMoreOpenTheirScreensScrollingLoadsTheNextPageAndPullToRefreshStartsOver() {
        val (activity, tab) = homeTab()
        // Six items is the first page; the same count is checked again after the refresh.
        assertTrue(HomeHost.runFor(20_000) { tab.items.size == 6 })
        HomeHost.runFor(300)
        assertTrue(HomeHost.texts(tab.recyclerView, R.id.title2).contains("تازه ها"))

        // Any RecyclerView with id recyclerView other than the tab's own list is a section's
        // horizontal row, and the first one found is taken.
        val row = HomeHost.views(tab.recyclerView) { it.id == R.id.recyclerView && it !== tab.recyclerView }.first() as RecyclerView
        clickableOf(row.getChildAt(0)).performClick()
        val item: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(ItemActivity::class.java.name, item.component!!.className)
        // That row's first poster must be the first entry of section 1's recently list, passed on
        // as a parcelable GenericTitle.
        assertEquals(tab.items[1].recently[0].id, (item.getParcelableExtra<GenericTitle>("GenericTitle"))!!.id)

        clickableOf(HomeHost.views(tab.recyclerView) { it.id == R.id.rightIcon }.first()).performClick()
        val more: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(MoreTitleActivity::class.java.name, more.component!!.className)
        assertEquals("section/2", more.getStringExtra("endpoint"))
        assertEquals("تازه ها", more.getStringExtra("title"))

        // Scrolling 5000 px reaches the end of the list, which loads the next page: the sections
        // go from 6 to 10.
        tab.recyclerView.scrollBy(0, 5000)
        assertTrue(HomeHost.runFor(20_000) { tab.items.size == 10 })
        assertEquals("قدیمی اما دیدنی", tab.items.last().title)

        // The private mListener field holds the listener a pull gesture would call. Invoking it
        // starts a refresh without simulating a touch.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(tab.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(HomeHost.runFor(20_000) { tab.items.size == 6 })
        assertFalse(tab.swipeRefresh.isRefreshing)
    }

    @Test
    fun serverDownShowsTheRetryViewAndRetryShowsTheSections() {
        server.ContentServer.stop()
        val (_, tab) = homeTab()
        assertTrue(HomeHost.runFor(20_000) { tab.loadError.visibility == View.VISIBLE })
        assertEquals(View.GONE, tab.recyclerView.visibility)

        // startStandIns returns the new server's port. The proxy's upstream must be aimed there
        // before the retry, or the retry would reach the stopped server.
        HomeHost.pointProxyAt(server.Bootstrap.startStandIns())
        tab.retryButton.performClick()
        assertTrue(HomeHost.runFor(20_000) { tab.items.size == 6 && tab.recyclerView.visibility == View.VISIBLE })
        assertEquals(View.GONE, tab.loadError.visibility)
    }
}
