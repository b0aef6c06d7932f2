/*
 * Drives ItemActivity under Robolectric against the server that SignedIn.http reads, for a user
 * that SignedIn.atHome sets up before each test. Each test fetches a title over http and opens the
 * activity through open with that title as the GenericTitle extra. It then waits with runFor for
 * views filled from the network. Finally it clicks through buttons and the stacked Files dialogs
 * and checks the views, the ObjectBox Like box, the server's liked list or the intent that was
 * started.
 */
package com.priridex.app

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checksum.GenericTitle
import app.checksum.GetMore
import app.checksum.ItemDetail
import app.checksum.MediaFile
import com.priridex.app.Classess.Database.Like
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.PlayerActivity
import dialogs.CustomDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.priridex.app.SignedIn.http
import com.priridex.app.SignedIn.runFor
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Title detail: details, like/unlike, files and play, trailer, for a user signed in with a stored login. */
@RunWith(RobolectricTestRunner::class)
class ItemActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInAtHome() {
        SignedIn.atHome("5e1f00aa42c3d9b7", "item-test")
    }

    private fun open(id: Long): ItemActivity {
        // The title is decoded from the server's own data and passed as a Parcelable under
        // GenericTitle. setup() takes the activity through create, start and resume before it is
        // returned.
        val title = GenericTitle.ADAPTER.decode(http("/Ca8d5/data/item/$id"))
        val intent = Intent(app, ItemActivity::class.java).putExtra("GenericTitle", title as Parcelable)
        return Robolectric.buildActivity(ItemActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the first page of the user's liked titles from the server and keeps only their ids,
     * for membership checks after like and unlike.
     */
    private fun likedOnServer(): List<Long> =
        GetMore.ADAPTER.decode(http("/Ca8d5/data/getmore/liked/1", "")).items.map { it.id }

    /** Clicks row [row] of the files dialog showing now. */
    private fun clickFileRow(a: ItemActivity, row: Int) {
        // The dialog appears asynchronously after a click, so wait for a fragment tagged Files.
        // Then take the last CustomDialogFragment, since each row click may open another dialog on
        // top of the previous one.
        runFor(3_000) { a.supportFragmentManager.findFragmentByTag("Files") != null }
        val dialog = a.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().last()
        val root = dialog.dialog!!.window!!.decorView
        val rv = root.findViewsOfType(RecyclerView::class.java).first()
        // Measuring and laying out the list at 1000 by 2000 pixels binds its rows, so the
        // requested row's view holder can be found and clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 2000)
        rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Idling the main looper runs the work the click posted, such as opening the next dialog
        // or starting the player.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search of a view tree. A matching view is returned alone, without searching its
     * children; otherwise a ViewGroup's children are searched in order. Results keep tree order.
     */
    private fun <T : View> View.findViewsOfType(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).findViewsOfType(type) }
        else emptyList()

    @Test
    fun twoTitlesShowEachItsOwnDetailsAndPeople() {
        // Opening two titles in turn shows that each activity binds its own detail and not one
        // left over from the previous title.
        for (id in listOf(1001L, 1002L)) {
            val detail = ItemDetail.ADAPTER.decode(http("/Ca8d5/data/itemdetail/$id"))
            val a = open(id)
            val people = a.findViewById<RecyclerView>(R.id.people)
            // The people list gets its adapter once the detail arrives, so the checks that follow
            // wait on it.
            runFor(15_000) { people.adapter != null }
            assertEquals(a.genericTitle!!.persian, a.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(detail.people.size, people.adapter!!.itemCount)
            assertEquals(detail.recommended.size, a.findViewById<RecyclerView>(R.id.relateditem).adapter!!.itemCount)
            val ratings = a.findViewById<android.view.ViewGroup>(R.id.RatingLayout)
            // The first child of the rating row must show the first rating's two values in this
            // label format.
            assertEquals("IMDB ${detail.rating[0].r1} (${detail.rating[0].r2})", (ratings.getChildAt(0) as TextView).text.toString())
        }
    }

    @Test
    fun likeIsKeptInObjectBoxAndOnTheServerAndUnlikeClearsIt() {
        val likes = AppUtils.boxStore.boxFor(Like::class.java)
        val a = open(1003)
        a.btn_Heart.performClick()
        // Waiting on the tag and then checking both the box and the server shows that a like is
        // stored locally under the title id and also sent to the server.
        runFor(10_000) { a.btn_Heart.tag == "1" }
        assertNotNull(likes.get(1003))
        assertTrue(1003L in likedOnServer())

        // A fresh activity for the same title must read the like back and show tag "1" before any
        // click; clicking it again takes the unlike path.
        val again = open(1003)
        assertEquals("1", again.btn_Heart.tag)
        again.btn_Heart.performClick()
        runFor(10_000) { again.btn_Heart.tag == "0" }
        assertNull(likes.get(1003))
        assertFalse(1003L in likedOnServer())
    }

    @Test
    fun playOnASeriesOpensSeasonThenEpisodeThenThePlayerWithFileAndTid() {
        val a = open(1002)
        // Play becomes usable only once the title's files have loaded, which shows as a visible
        // layout that has a click listener.
        runFor(15_000) { a.LayoutPlay.visibility == View.VISIBLE && a.LayoutPlay.hasOnClickListeners() }
        a.LayoutPlay.performClick()
        clickFileRow(a, 0) // season 1
        clickFileRow(a, 0) // episode 1
        clickFileRow(a, 0) // its first file
        // The third row click starts PlayerActivity. The intent carries the title id as Tid and
        // the chosen file, whose id and urn must be filled.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(1002L, started.getLongExtra("Tid", 0))
        val file = started.getParcelableExtra<MediaFile>("File")!!
        assertTrue(file.id > 0 && file.urn.isNotEmpty())
    }

    @Test
    fun trailerResolvesItsPathAndPlaysIt() {
        val a = open(1001)
        runFor(15_000) { a.LayoutPlay.visibility == View.VISIBLE && a.LayoutPlay.hasOnClickListeners() }
        a.LayoutPlay.performClick()
        runFor(3_000) { a.supportFragmentManager.findFragmentByTag("Files") != null }
        // The row count is read from the Files dialog, so the last row can be clicked however many
        // files the title has.
        val rows = a.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().last()
            .dialog!!.window!!.decorView.findViewsOfType(RecyclerView::class.java).first().adapter!!.itemCount
        clickFileRow(a, rows - 1) // the trailer comes last
        var started: Intent? = null
        // The trailer's path is resolved before the player starts, so the started intent is polled
        // rather than read at once.
        runFor(10_000) { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals(PlayerActivity::class.java.name, started?.component?.className)
        assertTrue(started!!.getParcelableExtra<MediaFile>("File")!!.urn.contains("media/"))
    }

    @Test
    fun downloadHandsAProxyLinkToTheDownloadAppOrShowsTheInstallPrompt() {
        val pm = shadowOf(app.packageManager)
        // With the download app's package absent, Get shows a fragment tagged alert instead of a
        // files dialog.
        pm.removePackage("com.dv.adm")
        val a = open(1001)
        runFor(15_000) { a.btn_Get.visibility == View.VISIBLE && a.btn_Get.hasOnClickListeners() }
        a.btn_Get.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(a.supportFragmentManager.findFragmentByTag("alert"))

        pm.installPackage(android.content.pm.PackageInfo().apply { packageName = "com.dv.adm" })
        // Both the installed package and the battery-optimisation exemption are in place before
        // the second activity opens, and with them Get leads to the files dialog.
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val b = open(1001)
        runFor(15_000) { b.btn_Get.visibility == View.VISIBLE && b.btn_Get.hasOnClickListeners() }
        b.btn_Get.performClick()
        clickFileRow(b, 0)
        var started: Intent? = null
        // Waits for an intent addressed to the download app's package; its EXTRA_TEXT holds the
        // link that the socket below requests.
        runFor(10_000) { started = shadowOf(app).nextStartedActivity; started?.`package` == "com.dv.adm" }
        val link = URL(started!!.getStringExtra(Intent.EXTRA_TEXT))
        // A download app asks the proxy with the link's host; the proxy undoes the masked path.
        java.net.Socket("127.0.0.1", link.port).use { s ->
            s.getOutputStream().write("GET ${link.path} HTTP/1.1\r\nHost: ${link.host}\r\nConnection: close\r\n\r\n".toByteArray())
            // The raw reply is read as ISO-8859-1 so that each byte maps to one char. The proxy
            // must answer 200 with a body containing the RIFF header.
            val reply = String(s.getInputStream().readBytes(), Charsets.ISO_8859_1)
            assertTrue(reply.startsWith("HTTP/1.1 200"))
            assertTrue(reply.contains("RIFF"))
        }
    }
}
