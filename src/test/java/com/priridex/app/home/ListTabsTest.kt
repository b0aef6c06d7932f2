/*
 * Robolectric tests of the List tab, the watched tab and the settings panel. signedInHome
 * registers the device with the bot, stores the login from tauth in the box store, lets the splash
 * lead to HomeActivity, and then builds Home itself, because the recorded intent only shows where
 * the splash went. The tests seed likes, watches or a birth date with direct http() calls. They
 * then check what the tabs show, or what the settings send back to the server.
 */
package com.priridex.app.home

import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import app.checksum.DynamicMessage
import app.checksum.GenericTitle
import app.checksum.OAuth
import app.core.AppConfig
import app.fragments.ItemListFragment
import app.fragments.ListFragment
import app.fragments.SettingsFragment
import com.priridex.app.AppUtils
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.R
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.splash
import com.priridex.app.oskol
import dialogs.CustomDialogFragment
import ir.hamsaa.persiandatepicker.PersianDatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.GregorianCalendar

/** The List tab, the fourth (watched) tab and the settings panel, signed out and signed in. */
@RunWith(RobolectricTestRunner::class)
class ListTabsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by signedInHome. Its id and carry sign the settings test's direct calls.
     */
    private lateinit var user: OAuth

    /**
     * Posts [form] url-encoded straight to the content server and returns the raw reply body.
     */
    private fun http(path: String, form: String): ByteArray {
        val c = URL(ContentServer.baseUrl() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("x-device-id", "list-test") // as the app's proxy sends it
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.use { it.readBytes() }
    }

    /** As ItemActivityTest: the bot registers this device, its login is stored, the splash leads to Home. */
    private fun signedInHome(): HomeActivity {
        server.Bootstrap.startStandIns()
        // ANDROID_ID must equal the DeviceId sent to tauth and the x-device-id header, so the app
        // and these direct calls act as one device.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "list-test")
        URL(ContentServer.baseUrl() + "/bot?start=register-list-test").readBytes()
        val oauth = http("/Ca8d5/init/tauth", "DeviceId=list-test")
        user = OAuth.ADAPTER.decode(oauth)
        AppUtils.initBoxStore(app)
        // Key 1 of the BinKeyValue box holds the login. The settings test later reads contentType
        // back from this same key.
        AppUtils.boxStore.boxFor(BinKeyValue::class.java).put(BinKeyValue(1, oauth))
        Robolectric.buildActivity(splash::class.java).setup()
        var next: Intent? = null
        // nextStartedActivity stays null until the splash starts something, so it is polled for up
        // to 30 s.
        HomeHost.runFor(30_000) { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun HomeActivity.tab(chip: Int): Any? {
        findViewById<View>(chip).performClick()
        HomeHost.runFor(200)
        return supportFragmentManager.findFragmentById(R.id.navHostFragment)
    }

    /** A finger's upward swipe over [v]: the list scrolls and comes to rest. */
    private fun swipeUp(v: View) {
        // For a view of height h: the finger goes down at 0.8h, moves up 0.06h every 20 ms for ten
        // steps to 0.2h, and lifts there at 220 ms. That is a 0.6h drag down the horizontal
        // centre.
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        val y = v.height * 0.8f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, x, y - v.height * 0.06f * i, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - v.height * 0.6f, 0))
    }

    @Test
    fun listTabSignedOutShowsTheLoginPanelWhoseButtonOpensLogin() {
        HomeHost.start()
        // Clearing currentConfig after HomeHost.start leaves Home signed out.
        AppConfig.currentConfig = null
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.tab(R.id.listFragment)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.logiParent).visibility)
        home.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Back from a login: the panel gives way to the list.
        controller.pause()
        URL(ContentServer.baseUrl() + "/bot?start=register-list-test").readBytes()
        AppConfig.currentConfig = OAuth.ADAPTER.decode(http("/Ca8d5/init/tauth", "DeviceId=list-test"))
        // The login is set while the activity is paused, so the panel can only be hidden by what
        // the tab does on resume.
        controller.resume()
        assertEquals(View.GONE, home.findViewById<View>(R.id.logiParent).visibility)
    }

    @Test
    fun listTabPagesTheLikedTitlesAndARowOpensItsTitle() {
        val home = signedInHome()
        // Thirteen likes, each with a later on time than the one before, so 1013 is the newest and
        // must head the list.
        val liked = (1001L..1013L).toList()
        val now = System.currentTimeMillis()
        liked.forEachIndexed { i, id -> http("/Ca8d5/operator/like", "item=$id&status=true&category=0&on=${now + i}") }
        val tab = home.tab(R.id.listFragment) as ListFragment
        // The first page holds 12 of the 13 likes, which leaves one for a later page.
        assertTrue(HomeHost.runFor(15_000) { tab.items.size == 12 })
        assertEquals(liked.last(), tab.items[0].id)
        // Each pass swipes and waits up to 3 s for more rows. The page bound stops the loop if no
        // further page ever arrives, and containsAll then decides.
        while (tab.items.size == 12 && tab.page < 3) { swipeUp(tab.recyclerView); HomeHost.runFor(3_000) { tab.items.size > 12 } }
        assertTrue(tab.items.map { it.id }.containsAll(liked))

        val row = tab.recyclerView.getChildAt(0)
        row.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ItemActivity::class.java.name, opened.component!!.className)
        // The clicked row's adapter position picks the expected title, whatever the list has
        // scrolled to.
        assertEquals(tab.items[tab.recyclerView.getChildAdapterPosition(row)].id, opened.getParcelableExtra<GenericTitle>("GenericTitle")!!.id)
    }

    @Test
    fun listTabWithTheServerDownShowsRetryAndRetryLoadsTheList() {
        val home = signedInHome()
        // The server stops after sign-in, so only the tab's own load fails.
        ContentServer.stop()
        val tab = home.tab(R.id.listFragment) as ListFragment
        assertTrue(HomeHost.runFor(15_000) { tab.loadError.visibility == View.VISIBLE })
        HomeHost.pointProxyAt(server.Bootstrap.startStandIns())
        // This like goes to the restarted server, and after the retry the list must hold exactly
        // this one title.
        http("/Ca8d5/operator/like", "item=1005&status=true&category=0&on=${System.currentTimeMillis()}")
        tab.retryButton.performClick()
        assertTrue(HomeHost.runFor(15_000) { tab.items.map { it.id } == listOf(1005L) })
        assertEquals(View.GONE, tab.loadError.visibility)
        assertEquals(View.VISIBLE, tab.recyclerView.visibility)
    }

    @Test
    fun fourthTabShowsTheWatchedTitlesNewestFirst() {
        val home = signedInHome()
        val now = System.currentTimeMillis()
        // 1007 is reported with the later on time, so newest-first order puts it ahead of 1004.
        http("/Ca8d5/operator/watch", "tid=1004&fid=51&length=100&last=10&on=${now + 1}")
        http("/Ca8d5/operator/watch", "tid=1007&fid=52&length=100&last=10&on=${now + 2}")
        val tab = home.tab(R.id.itemListFragment) as ItemListFragment
        assertTrue(HomeHost.runFor(15_000) { tab.items.size >= 2 })
        assertEquals(listOf(1007L, 1004L), tab.items.take(2).map { it.id })
        assertEquals(View.VISIBLE, tab.recyclerView.visibility)
    }

    @Test
    fun settingsRowsKeepTheirChoiceAndChangeBirthDateAndContentTypeOnTheServer() {
        val home = signedInHome()
        // Setting 1 January 1990 first makes the date picked below differ from what the server
        // holds.
        http("/Ca8d5/init/setBirth", "value=${GregorianCalendar(1990, 0, 1).timeInMillis}&carry=${user.carry}&id=${user.id}")
        home.menuBtn.performClick()
        HomeHost.runFor(300)
        val settings = home.supportFragmentManager.findFragmentById(R.id.menuNavHostFragment) as SettingsFragment
        val panel = settings.requireView()
        val lowPower = oskol.lowPowerMode
        panel.findViewById<View>(R.id.settings_low_power).performClick()
        // The fallback is the old value, so this passes only if the click wrote the flipped one.
        assertEquals(!lowPower, app.getSharedPreferences("app_settings", 0).getBoolean("LowPower", lowPower))

        // Returns the decor view of the last CustomDialogFragment whose dialog is showing, or null
        // while none is showing.
        fun dialog(): View? = settings.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>()
            .lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView
        panel.findViewById<View>(R.id.settings_birth).performClick()
        assertTrue(HomeHost.runFor(10_000) { dialog()?.findViewById<View>(R.id.date_picker) != null })
        // GregorianCalendar months start at 0, so month 2 is March, and the server reports the
        // date back as 2000, 3, 15.
        dialog()!!.findViewById<PersianDatePicker>(R.id.date_picker).setDisplayDate(GregorianCalendar(2000, 2, 15).time)
        dialog()!!.findViewById<View>(R.id.bt_positive).performClick()
        assertTrue(HomeHost.runFor(10_000) {
            DynamicMessage.ADAPTER.decode(http("/Ca8d5/init/GetBirth", "id=${user.id}&carry=${user.carry}")).values == listOf(2000, 3, 15)
        })

        panel.findViewById<View>(R.id.settings_content_type).performClick()
        assertTrue(HomeHost.runFor(10_000) { dialog()?.let { HomeHost.withText(it, "همه عناوین") } != null })
        HomeHost.withText(dialog()!!, "همه عناوین")!!.performClick()
        // The chosen content type reaches currentConfig as 3 and is also written into the stored
        // login under key 1.
        assertTrue(HomeHost.runFor(10_000) { AppConfig.currentConfig!!.contentType == 3 })
        assertEquals(3, OAuth.ADAPTER.decode(AppUtils.boxStore.boxFor(BinKeyValue::class.java).get(1).value).contentType)
    }
}
