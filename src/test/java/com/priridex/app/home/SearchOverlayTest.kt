/*
 * Robolectric tests of HomeActivity's search overlay, driven through its query, runSearch,
 * searchJob and searchCall members as well as its views. searchFor picks a type radio, sets the
 * phrase and waits for the job to finish with an adapter set; results then collects the row
 * titles. The second test holds calls open behind a socket that never answers, to check that each
 * newer search cancels the previous call. It then closes that socket to check the failure toast.
 */
package com.priridex.app.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.checksum.GenericTitle
import com.priridex.app.R
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.MoreTitleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search overlay: /operator/Search by phrase and type, its result rows and where they lead. */
@RunWith(RobolectricTestRunner::class)
class SearchOverlayTest {
    @Before
    fun host() = HomeHost.start()

    private fun HomeActivity.results(): List<String> {
        HomeHost.runFor(300)
        // Rows show their titles in card_title, bannerTitle or id-less TextViews. Sorting makes
        // the comparison independent of row order, and repeated titles are kept.
        return HomeHost.views(SearchRecyclerView) { it is android.widget.TextView && it.id in listOf(R.id.card_title, R.id.bannerTitle, View.NO_ID) }
            .map { (it as android.widget.TextView).text.toString() }.sorted()
    }

    private fun HomeActivity.searchFor(phrase: String, type: Int? = null): List<String> {
        // [type] is a child index in radioGroup, checked by that child's id. A null type leaves
        // the current choice alone.
        type?.let { radioGroup.check(radioGroup.getChildAt(it).id) }
        findViewById<EditText>(R.id.search_edit_text).setText(phrase)
        // Setting the text starts the search. The wait ends when the job has completed and the
        // list has an adapter, or after 10 s.
        HomeHost.runFor(10_000) { searchJob?.isCompleted == true && SearchRecyclerView.adapter != null }
        return results()
    }

    private fun clickIn(activity: HomeActivity, text: String): Intent {
        var v = HomeHost.withText(activity.SearchRecyclerView, text)!!
        // Climbs from the text to the nearest view with a click listener, which is the row that
        // opens a screen.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aPhraseListsItsTitlesPeopleAndKeywordsTheTypeNarrowsResultsOpenTheirScreens() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.search_button).performClick()
        assertEquals(View.VISIBLE, activity.blurView.visibility)
        assertEquals(listOf("Ida Holt", "تهی بایگانی", "تهی مدار", "تهی مدار"), activity.searchFor("hol"))
        assertEquals(listOf("Ida Holt"), activity.searchFor("hol", 2))
        // Clicking the person starts an intent whose endpoint is people/129.
        assertEquals("people/129", clickIn(activity, "Ida Holt").getStringExtra("endpoint"))
        assertEquals(listOf("تهی بایگانی", "تهی مدار", "تهی مدار"), activity.searchFor("hol", 1))
        val title = clickIn(activity, "تهی بایگانی")
        assertEquals(ItemActivity::class.java.name, title.component!!.className)
        assertEquals(1013L, title.getParcelableExtra<GenericTitle>("GenericTitle")!!.id)
        assertEquals(listOf("سفر در زمان"), activity.searchFor("سفر", 3))
        val keyword = clickIn(activity, "سفر در زمان")
        assertEquals(MoreTitleActivity::class.java.name, keyword.component!!.className)
        assertEquals("keyword/500", keyword.getStringExtra("endpoint"))

        assertEquals(emptyList<String>(), activity.searchFor("zzzq", 0))
        // A phrase with no match still leaves an adapter, one with zero rows.
        assertEquals(0, activity.SearchRecyclerView.adapter!!.itemCount)
        activity.findViewById<View>(R.id.close_button).performClick()
        HomeHost.runFor(500)
        assertEquals(View.GONE, activity.blurView.visibility)
    }

    @Test
    fun aNewerSearchCancelsTheCallOfEveryOlderOneAndAFailedSearchSaysSo() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A loopback socket on a free port accepts connections but never answers, so each search's
        // call stays open until it is cancelled.
        java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress()).use { silent ->
            HomeHost.pointProxyAt(silent.localPort)
            val calls = listOf("ho", "hol", "holt").map { phrase ->
                activity.query = phrase
                activity.runSearch()
                HomeHost.runFor(5_000) { activity.searchCall != null }
                HomeHost.runFor(300)
                activity.searchCall
            }
            // Each newer runSearch cancels the call before it. The last call has nothing after it,
            // so it is still open.
            assertEquals(listOf(true, true, false), calls.map { it!!.isCanceled })
            activity.query = ""
            activity.runSearch()
            // A search cancelled by a newer one tells the user nothing.
            assertNull(ShadowToast.getTextOfLatestToast())
        }
        // Nothing listens behind the proxy now: the search says the server can't be reached.
        activity.query = "hol"
        // The use block has closed the socket, so the proxy's upstream port refuses connections
        // and this search fails.
        activity.runSearch()
        HomeHost.runFor(10_000) { activity.searchJob?.isCompleted == true }
        assertEquals("خطا در اتصال به سرور ..", ShadowToast.getTextOfLatestToast())
    }
}
