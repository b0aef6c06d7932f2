/*
 * Exercises MoreTitleActivity paging and layout choice, the Explore tab's list buttons,
 * FilterActivity's form and the filter it encodes, and row rebinding in two adapters. Each test
 * first runs splash to Home, so the proxy has an upstream and PreLoad is set. It then builds
 * activities directly and pumps the main looper with runFor until loading ends. Expected lists are
 * computed from the catalogue file the server serves, so results are checked against the same
 * data. applyFilter decodes the filter from the endpoint it produced before opening that list.
 */
package com.priridex.app

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout
import app.carousel.DetailViewHolder
import app.carousel.MoreTitleAdapter
import app.checksum.AdvanceFilter
import app.checksum.GenericTitle
import app.ui.banner.ListAdapter
import app.ui.banner.ListItemHolder
import okio.ByteString
import app.core.AppConfig
import com.google.android.flexbox.FlexboxLayout
import com.priridex.app.UI.Activities.FilterActivity
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.MoreTitleActivity
import com.priridex.app.UI.Activities.splash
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
import java.time.Duration

/** Title lists (MoreTitleActivity), the Explore tab (FilterFragment) and the advanced filter (FilterActivity). */
@RunWith(RobolectricTestRunner::class)
class TitleListsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Loaded lazily, at most once per test instance, from the file the content server also serves.
     */
    private val catalogue by lazy { server.Catalogue.load(server.Catalogue.defaultFile()) }

    @Before
    fun startedApp() {
        server.Bootstrap.startStandIns()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f00aa42c3d9b7")
        // Splash discovers the server, sets the proxy's upstream and loads PreLoad (the application's
        // onTerminate drops the upstream after each test).
        Robolectric.buildActivity(splash::class.java).setup()
        // Waits for Home without asserting; a test that needs the preload fails later if discovery
        // did not finish.
        runFor(30_000) { shadowOf(app).nextStartedActivity?.component?.className == HomeActivity::class.java.name }
        // Reset after the start; aRecycledRowShowsOnlyWhatItsNewTitleHas sets it to true before
        // building MoreTitleAdapter.
        AppConfig.ready = false
    }

    private fun runFor(ms: Long, done: () -> Boolean = { false }) {
        // Idles 50 ms of looper time and sleeps 50 ms per round; it stops at done or at the
        // deadline without failing.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * Returns after loading ends or after 10 s, whichever is first; callers check the result
     * themselves.
     */
    private fun list(endpoint: String, title: String = "t"): MoreTitleActivity {
        val intent = Intent(app, MoreTitleActivity::class.java).putExtra("endpoint", endpoint).putExtra("title", title)
        val activity = Robolectric.buildActivity(MoreTitleActivity::class.java, intent).setup().get()
        runFor(10_000) { !activity.loading }
        return activity
    }


    @Test
    fun titleListPagesOnScrollAndKeepsTheGridChoice() {
        val activity = list("section/4")
        // Assumes section 4 lists every title of type 1.
        val all = catalogue.titles.count { it.type == 1 }
        // The first page holds 12 titles.
        assertEquals(12, activity.items.size)
        // Each scroll to the last row should fetch a page. If it does not, runFor times out and
        // the assert fails, instead of the loop spinning forever.
        while (activity.hasMore) {
            val before = activity.items.size
            activity.Recyclerview.smoothScrollToPosition(activity.adapter.itemCount - 1)
            runFor(10_000) { activity.items.size > before && !activity.loading }
            assertTrue(activity.items.size > before)
        }
        assertEquals(all, activity.items.size)
        // The adapter has one row more than the titles it holds.
        assertEquals(all + 1, activity.Recyclerview.adapter!!.itemCount)

        // Back at the top, and the looper idled, before the layout button is clicked.
        activity.Recyclerview.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.rightIcon).performClick()
        // The choice is stored under ListViewType in the prefs file.
        assertTrue(app.getSharedPreferences("prefs", 0).getBoolean("ListViewType", false))
        assertTrue(activity.Recyclerview.layoutManager is GridLayoutManager)
        // A fresh list reads the saved choice and opens as a grid.
        assertTrue(list("section/4").Recyclerview.layoutManager is GridLayoutManager)
    }

    @Test
    fun exploreTabHasOneButtonPerListAndTheFilterButton() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        runFor(3_000)
        home.findViewById<View>(R.id.filterFragment).performClick()
        runFor(1_000)
        val buttons = home.findViewById<LinearLayout>(R.id.buttonContainer)
        // Lists with id 3 or less are expected to get one button each, in order.
        val lists = AppConfig.Predefinition.Lists.filter { it.id <= 3 }
        assertEquals(lists.size, buttons.childCount)
        lists.forEachIndexed { i, tti ->
            buttons.getChildAt(i).performClick()
            // nextStartedActivity pops the intent, so each pass sees the one its own click
            // started.
            val next = shadowOf(app).nextStartedActivity
            assertEquals(MoreTitleActivity::class.java.name, next.component!!.className)
            // title2 becomes the endpoint, and title1 is both the button's label and the list's
            // title.
            assertEquals(tti.title2, next.getStringExtra("endpoint"))
            assertEquals(tti.title1, (buttons.getChildAt(i) as TextView).text.toString())
            assertEquals(tti.title1, next.getStringExtra("title"))
        }
        home.findViewById<View>(R.id.filterButton).performClick()
        assertEquals(FilterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Ticks the card, chooses [genre] and the years, applies, and returns the list the filter opened. */
    private fun applyFilter(genre: String, from: Float, to: Float, sort: Float): Pair<AdvanceFilter, MoreTitleActivity> {
        // The filterLabel lookups find the first card from the activity root and the genres card
        // from that card.
        val f = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        f.findViewById<TextView>(R.id.filterLabel).performClick()   // the first card: years
        // Slider values are set directly rather than by dragging.
        f.yearRangeSlider.values = listOf(from, to)
        f.genresCard.findViewById<TextView>(R.id.filterLabel).performClick()
        val chips = f.findViewById<FlexboxLayout>(R.id.genreChipContainer)
        (0 until chips.childCount).map { chips.getChildAt(it) }.first { (it as? TextView)?.text == genre }.performClick()
        // A single value selects the sort.
        f.Sort_Range.values = listOf(sort)
        f.FilterBtn.performClick()
        // Clicking apply starts MoreTitleActivity with a filter endpoint.
        val next = shadowOf(app).nextStartedActivity
        val endpoint = next.getStringExtra("endpoint")!!
        assertTrue(endpoint.startsWith("filter/"))
        // After filter/, the endpoint is URL-safe, unpadded Base64 of an AdvanceFilter message,
        // decoded here to check what the form sent.
        val filter = AdvanceFilter.ADAPTER.decode(Base64.decode(endpoint.removePrefix("filter/"), Base64.URL_SAFE or Base64.NO_PADDING))
        // The list is opened as a fresh activity with the endpoint and title from the intent.
        return filter to list(endpoint, next.getStringExtra("title")!!)
    }

    @Test
    fun filterOfYearsAndOneGenreListsTheCatalogueMatchesInItsSort() {
        // Filters hold genres as indexes into the preload's genre list.
        val drama = AppConfig.Predefinition.genre.indexOf("درام")
        val (filter, result) = applyFilter("درام", 2010f, 2020f, 16f)   // sort choice 16: year, old to new
        assertEquals(listOf(drama), filter.genres)
        assertEquals(2010, filter.publishYear!!.from)
        // The slider value 16 arrives as sort 17 in the message.
        assertEquals(17, filter.sort)
        // The years are inclusive, and sortedBy is stable, so titles of the same year keep
        // catalogue order; the match depends on the server ordering ties the same way.
        val expected = catalogue.titles.filter { it.year in 2010..2020 && drama in it.genres }.sortedBy { it.year }.map { it.id }
        // Guards against an empty expected list passing by matching an empty result.
        assertTrue(expected.isNotEmpty())
        assertEquals(expected, result.items.map { it.id })
        assertEquals(View.GONE, result.Load_Error.visibility)

        // Same years with a different genre, in a new FilterActivity and a new list.
        val (_, none) = applyFilter("ورزشی", 2010f, 2020f, 0f)
        assertTrue(none.items.isEmpty())
        assertEquals(View.VISIBLE, none.Load_Error.visibility)
    }

    @Test
    fun filterFormRules() {
        val f = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        // Cards start unticked and closed; the title opens them and ticks them.
        assertFalse(f.violenceCard.isChecked())
        // A card's content is hidden until its title is clicked.
        assertEquals(View.GONE, f.violenceCard.contentContainer.visibility)
        f.violenceCard.findViewById<TextView>(R.id.filterLabel).performClick()
        assertTrue(f.violenceCard.isChecked())
        assertEquals(View.VISIBLE, f.violenceCard.contentContainer.visibility)
        // The content-level text follows the thumbs.
        assertEquals("از فاقد تا شدید", f.findViewById<TextView>(R.id.violenceText).text.toString())
        // Setting the thumbs to 1 and 2 must update the label at once.
        f.Violence_Range.values = listOf(1f, 2f)
        assertEquals("از ملایم تا متوسط", f.findViewById<TextView>(R.id.violenceText).text.toString())
        // The rating preview switches its filter on.
        assertFalse(f.imdbFilter.isFilterEnabled())
        // The click goes to the parent of the value text, the preview that enables the filter.
        f.imdbFilter.findViewById<View>(R.id.slider1ValueText).let { (it.parent as View).performClick() }
        assertTrue(f.imdbFilter.isFilterEnabled())
    }

    @Test
    fun listThatFailsShowsTheRetryView() {
        // An endpoint the server does not know.
        val activity = list("no-such-list")
        assertEquals(View.VISIBLE, activity.Load_Error.visibility)
        assertTrue(activity.items.isEmpty())
        // Loading is cleared after the failure, so a retry can load again.
        assertFalse(activity.loading)
    }

    @Test
    fun aRecycledRowShowsOnlyWhatItsNewTitleHas() {
        // Only rank, year and dub differ between the two titles; every other field is a fixed
        // filler.
        fun title(rank: Float, year: Int, dub: Boolean) = GenericTitle(1, "t", listOf("t"), year, 1, emptyList(), emptyList(),
            rank, 0, "/t", 0, false, 0f, 0f, 0, 0, "", "", 0, emptyList(), "", dub, "", "", "", listOf("t"), ByteString.EMPTY)
        // The first title has a score, a year and dubbing; the second has 0, 0 and false.
        val titles = arrayListOf(title(7.5f, 2010, true), title(0f, 0, false))
        val parent = FrameLayout(app)
        // A Home row (ListAdapter) bound to a scored, dated, dubbed title, then reused for one with none of them.
        val rows = ListAdapter(app, titles, false, null)
        // The row is created once and reused for both binds.
        val row = rows.createViewHolder(parent, 0) as ListItemHolder
        rows.bindViewHolder(row, 0)
        assertEquals(View.VISIBLE, row.scoreText.visibility)
        // Rebinding the same holder simulates recycling; a bind that only ever sets VISIBLE would
        // leave the first title's views showing.
        rows.bindViewHolder(row, 1)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(row.scoreText.visibility, row.yearText.visibility, row.dubBadge.visibility))
        // The title list's detailed row does the same (position 0 is the header).
        AppConfig.ready = true
        // The adapter is given a live list activity, opened here on section 4.
        val list = MoreTitleAdapter(list("section/4"), titles, "h", null)
        // View type 2 is the detailed row.
        val detail = list.createViewHolder(parent, 2) as DetailViewHolder
        // Position 1 holds titles[0] and position 2 holds titles[1], because position 0 is the
        // header.
        list.bindViewHolder(detail, 1)
        assertEquals(View.VISIBLE, detail.footLabel.visibility)
        list.bindViewHolder(detail, 2)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(detail.topLabel.visibility, detail.bottomLabel.visibility, detail.footLabel.visibility))
    }

}
