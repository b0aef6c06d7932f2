package com.priridex.app

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.checksum.OAuth
import app.checksum.PreLoad
import app.core.AppConfig
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.splash
import com.priridex.app.services.Interfaces
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xbill.DNS.DClass
import org.xbill.DNS.Lookup
import java.net.DatagramSocket
import java.net.ServerSocket
import java.time.Duration

/**
 * The start path: server discovery through the later sources when the first ones fail, and with
 * none; the settings preload and the stored login checked with /init/Auth.
 */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private val device = "5e1f00aa42c3d9b7"
    /**
     * Property values from before the test; null means the property was unset and is cleared on
     * restore.
     */
    private val saved = HashMap<String, String?>()
    private var port = 0

    @Before
    fun start() {
        // The content server's port, used for the direct account calls and the expected botUrl.
        port = server.Bootstrap.startStandIns()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, device)
        // Nothing known from an earlier test: no server, no cached TXT answer, no stored login.
        Interfaces.pdispose()
        // Clears dnsjava's default cache for class IN, so a TXT answer from an earlier test cannot
        // satisfy this one.
        Lookup.getDefaultCache(DClass.IN).clearCache()
        AppUtils.boxStore.boxFor(BinKeyValue::class.java).remove(1L)
        AppConfig.currentConfig = null
        // Saved before any test sets them, so restore puts back exactly what was there.
        for (k in listOf("priridex.readme.url", "priridex.html.url", "priridex.dns.port")) saved[k] = System.getProperty(k)
    }

    @After
    fun restore() {
        // A property that was unset before the test is cleared rather than set to null, which
        // System.setProperty would reject.
        for ((k, v) in saved) if (v == null) System.clearProperty(k) else System.setProperty(k, v)
        AppUtils.boxStore.boxFor(BinKeyValue::class.java).remove(1L)
        AppConfig.currentConfig = null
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

    private fun nextActivity(): String? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        // Returns null if nothing starts within 30 s, so the caller's assertEquals shows null
        // instead of hanging.
        runFor(30_000) { next = app.nextStartedActivity; next != null }
        return next?.component?.className
    }

    private fun closeReadmeAndHtml() {
        // The socket is closed when use returns, so both URLs point at a port nothing is expected
        // to listen on.
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty("priridex.readme.url", "http://127.0.0.1:$closed/bootstrap/README.md")
        System.setProperty("priridex.html.url", "http://127.0.0.1:$closed/bootstrap/README.html")
    }

    @Test
    fun readmeAndHtmlFailingFindsTheServerThroughDnsTxt() {
        closeReadmeAndHtml()
        val activity = Robolectric.buildActivity(splash::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, nextActivity())
        // README (16) and HTML (18) failed, the first TXT host (19) answered: 8 sources left unused.
        assertEquals(8, (activity.fallbackQueue.items as ArrayList<*>).size)
    }

    @Test
    fun everySourceFailingLeavesTheSplash() {
        closeReadmeAndHtml()
        // A UDP port closed the same way, so DNS TXT queries get no answer and every source fails.
        System.setProperty("priridex.dns.port", DatagramSocket(0).use { it.localPort }.toString())
        val activity = Robolectric.buildActivity(splash::class.java).setup().get()
        // The same list object is watched, first filling and then emptying.
        val queue = activity.fallbackQueue.items as ArrayList<*>
        var filled = false
        // Seeing the queue fill first means an empty queue at the end comes from sources being
        // used up, not from never being filled.
        runFor(10_000) { filled = queue.isNotEmpty(); filled }
        runFor(60_000) { queue.isEmpty() }
        // A further 2 s so a late activity start would be caught by the assertion below.
        runFor(2_000)
        assertTrue(filled)
        assertEquals(0, queue.size)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    /** An account on the content server, registered as its bot does, and its login (OAuth) for another device. */
    private fun account(): OAuth {
        // OkHttp calls the content server directly, not through the app's proxy.
        val http = OkHttpClient()
        val base = "http://127.0.0.1:$port"
        // Only the registration side effect matters, so the reply is closed unread.
        http.newCall(Request.Builder().url("$base/bot?start=register-bot-device").build()).execute().close()
        val tauth = FormBody.Builder().add("DeviceId", "bot-device").build()
        // body!! fails if the reply has no body; the bytes are decoded as a Wire OAuth message.
        return http.newCall(Request.Builder().url("$base/Ca8d5/init/tauth").post(tauth).build()).execute()
            .use { OAuth.ADAPTER.decode(it.body!!.bytes()) }
    }

    /** The devices that the content server has seen sign in with this id and carry (what it keeps of /init/Auth). */
    private fun devicesOf(id: Int, carry: String): Set<String> {
        // get(null) reads a static field; both fields are private, so renaming either breaks this
        // helper.
        val handler = server.ContentServer::class.java.getDeclaredField("handler").apply { isAccessible = true }.get(null)
        val accounts = handler.javaClass.getDeclaredField("accounts").apply { isAccessible = true }.get(handler) as server.Accounts
        // check returns null for an unknown id and carry pair, which makes !! throw.
        return accounts.check(id, carry)!!.devices
    }

    @Test
    fun storedLoginIsCheckedWithInitAuthThenHomeOpens() {
        val login = account()
        AppUtils.boxStore.boxFor(BinKeyValue::class.java).put(BinKeyValue(1, OAuth.ADAPTER.encode(login)))
        // Replaces any preload from earlier tests, so the botUrl asserted below must come from
        // this start's preload.
        AppConfig.Predefinition = PreLoad.ADAPTER.decode(ByteArray(0))

        Robolectric.buildActivity(splash::class.java).setup()
        assertEquals(HomeActivity::class.java.name, nextActivity())
        assertEquals("http://127.0.0.1:$port/bot", AppConfig.Predefinition.botUrl)
        assertEquals(login.id, AppConfig.currentConfig?.id)
        // The server saw this ANDROID_ID sign in with the stored login.
        assertTrue(devicesOf(login.id, login.carry).contains(device))
    }
}
