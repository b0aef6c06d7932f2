/*
 * Walks AuthActivity's sign-in flows under Robolectric on a fresh device. These are the bot link,
 * a Google account result, and then the birth-date picker and content-type chooser that end in a
 * saved session. Before each test, newDevice starts HomeHost, gives AppConfig a new token, opens
 * the box store and removes the login saved at key 1, so no session carries over between tests.
 * The dialog checks rely on top and dialogWith, which poll for the topmost showing
 * CustomDialogFragment and search its views.
 */
package com.priridex.app

import android.app.Activity
import android.content.Intent
import android.view.View
import app.cache.TaggedHolder
import app.checksum.OAuth
import app.core.AppConfig
import app.dispatch.MultiCallback
import app.network.ApiService
import app.network.HttpClientFactory
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.home.HomeHost
import dialogs.CustomDialogFragment
import ir.hamsaa.persiandatepicker.PersianDatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ContentServer
import signin.GoogleAccounts
import java.net.URL

/** Login: Telegram (with the bot's steps), Google, birth date, content type, and the saved session. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun newDevice() {
        HomeHost.start()
        // The nanoTime suffix makes the token unique to each test, so a registration left on the
        // server by an earlier test cannot sign this one in.
        AppConfig.token = "login-" + System.nanoTime() // as the splash sets it (ANDROID_ID)
        AppUtils.initBoxStore(app)
        AppUtils.boxStore.boxFor(BinKeyValue::class.java).remove(1L)
        // Clearing currentConfig as well as the box entry leaves no session in memory either.
        AppConfig.currentConfig = null
    }

    /** As the List tab's login panel does: a plain startActivity. */
    private fun open() = Robolectric.buildActivity(AuthActivity::class.java, Intent(app, AuthActivity::class.java)).setup().get()

    /**
     * Registers the current token by fetching the bot's start link directly, so the device is
     * already known when sign-in begins.
     */
    private fun registerWithTheBot() = URL(ContentServer.baseUrl() + "/bot?start=register-" + AppConfig.token).readText()

    /** The dialog on top, once one with a view matching [has] shows. */
    private fun dialogWith(a: AuthActivity, has: (View) -> Boolean): View? {
        // Dialogs show asynchronously, so this polls for up to 15 s until the topmost showing
        // dialog has a matching view. It returns null if none appears in time.
        HomeHost.runFor(15_000) { top(a)?.let { HomeHost.views(it, has).isNotEmpty() } == true }
        return top(a)?.takeIf { HomeHost.views(it, has).isNotEmpty() }
    }

    /**
     * Only dialogs that are showing count, and the last one in the fragment list is taken as the
     * one on top.
     */
    private fun top(a: AuthActivity) = a.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>()
        .lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView

    private fun picker(a: AuthActivity) = dialogWith(a) { it is PersianDatePicker }
    /**
     * Matches a TextView whose whole text equals s, not one that merely contains it.
     */
    private fun text(s: String): (View) -> Boolean = { it is android.widget.TextView && it.text.toString() == s }

    @Test
    fun telegramUnregisteredDeviceSeesTheStepsAndCheckSignsInOnceTheBotLinkIsOpened() {
        val a = open()
        a.findViewById<View>(R.id.tAuth).performClick()
        val steps = dialogWith(a, text("ثبت در روبات"))!!
        HomeHost.withText(steps, "ثبت در روبات")!!.performClick()
        // The register button opens the bot link with ACTION_VIEW and the current token; the test
        // then fetches that link itself, as a browser would.
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(AppConfig.Predefinition.botUrl + "?start=register-" + AppConfig.token, link.dataString)
        URL(link.dataString).readText() // the browser opens the bot, which registers the device

        // Only once the bot has registered the token does the check button sign in. That leads to
        // the birth-date picker with profile.status true.
        HomeHost.withText(steps, "بررسی ثبت")!!.performClick()
        assertNotNull(picker(a))
        assertTrue(a.profile!!.status)
    }

    @Test
    fun googleSignInResultSignsInThroughGauth() {
        val a = open()
        a.findViewById<View>(R.id.gAuth).performClick()
        val request = shadowOf(app).nextStartedActivity
        assertTrue(GoogleAccounts.isSignInRequest(request))
        // The sign-in request is answered by hand with an OK result that carries a chosen account.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, GoogleAccounts.chosen("sara@example.com"))
        assertNotNull(picker(a))
        assertTrue(a.profile!!.status)
        // An answer with an empty body is an error, not a crash.
        val call = HttpClientFactory.retrofit.create(ApiService::class.java).googleAuth("t", "", "", "", "", "")
        @Suppress("UNCHECKED_CAST")
        MultiCallback(a, 9).onResponse(call as retrofit2.Call<Any?>, retrofit2.Response.success(null))
        assertEquals("سرور موفق به پردازش اطلاعات نشد ..", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newAccountGivesBirthDateThenContentTypeThenTheSessionIsSavedAndTheScreenCloses() {
        registerWithTheBot()
        val a = open()
        a.findViewById<View>(R.id.tAuth).performClick()
        val p = HomeHost.views(picker(a)!!) { it is PersianDatePicker }.first() as PersianDatePicker
        // The picker allows years from 1320 up to the year of a fresh TaggedHolder(15).
        assertEquals(1320, p.minYear)
        assertEquals((TaggedHolder(15).`object` as persiandate.PersianDate).b, p.maxYear) // this year
        val date = TaggedHolder(15).apply { setDate(1365, 6, 15) }
        date.setDate(1399, 13, 1) // no month 13: the date stays whole
        // After the invalid call the date still reads 1365/6/15, with year, month and day taken
        // from fields b, c and d.
        assertEquals(listOf(1365, 6, 15), (date.`object` as persiandate.PersianDate).let { listOf(it.b, it.c, it.d) })
        p.setDisplayPersianDate(date)
        p.rootView.findViewById<View>(R.id.bt_positive).performClick()

        // Once the date is accepted, profile.birth is set and the content-type chooser shows;
        // picking its option should finish the activity.
        val chooser = dialogWith(a, text("همه عناوین به جز بزرگسالان"))!!
        assertTrue(a.profile!!.birth)
        HomeHost.withText(chooser, "همه عناوین به جز بزرگسالان")!!.performClick()
        HomeHost.runFor(15_000) { a.isFinishing }

        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("خوش آمدید", ShadowToast.getTextOfLatestToast())
        // The session is stored as OAuth bytes at key 1. The chosen option gives contentType 2,
        // and the same value must be the current config.
        val saved = OAuth.ADAPTER.decode(AppUtils.boxStore.boxFor(BinKeyValue::class.java).get(1L).value)
        assertEquals(2, saved.contentType)
        assertTrue(saved.birth)
        assertEquals(saved, AppConfig.currentConfig)
        // Once the session is saved, AppHelpers.topics must contain both g1 and g2.
        assertTrue(AppHelpers.topics.containsAll(listOf("g1", "g2")))
    }

    @Test
    fun noDateChosenSendsNothingAndARefusedDateOrGoogleSignInShowsTheErrorToast() {
        registerWithTheBot()
        val a = open()
        a.findViewById<View>(R.id.tAuth).performClick()
        // Cancelling the picker closes it without sending a date, so no dialog remains and the
        // activity stays open.
        picker(a)!!.findViewById<View>(R.id.bt_negative).performClick()
        HomeHost.runFor(1_000)
        assertNull(top(a))
        assertFalse(a.isFinishing)

        a.findViewById<View>(R.id.tAuth).performClick()
        val again = picker(a)!!
        assertFalse(a.profile!!.birth) // the cancelled picker sent no date
        a.profile = a.profile!!.copy(carry = "expired") // a session the server no longer takes
        again.findViewById<View>(R.id.bt_positive).performClick()
        // The refused date yields the generic server error toast and closes the picker.
        HomeHost.runFor(15_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("سرور موفق به پردازش اطلاعات نشد ..", ShadowToast.getTextOfLatestToast())
        assertNull(top(a))

        // The reset means the next toast check sees only the Google failure.
        ShadowToast.reset()
        a.findViewById<View>(R.id.gAuth).performClick()
        val request = shadowOf(app).nextStartedActivity
        // A cancelled Google result shows its own toast and leaves the screen open.
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, GoogleAccounts.cancelled())
        assertEquals("ورود با حساب گوگل انجام نشد ..", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }
}
