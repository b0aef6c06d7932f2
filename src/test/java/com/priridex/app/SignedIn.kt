package com.priridex.app

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.core.AppConfig
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.splash
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What the signed-in tests share: the content server as a client calls it, the main looper run, and the start signed in. */
object SignedIn {
    private val app get() = RuntimeEnvironment.getApplication()

    fun http(path: String, form: String? = null): ByteArray {
        val c = URL(ContentServer.baseUrl() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("x-device-id", AppConfig.token) // as the app's proxy sends it
        if (form != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        return c.inputStream.use { it.readBytes() }
    }

    fun runFor(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * The account the bot registered for [device], stored as the app keeps a login; then the start to Home.
     * The app's end (onTerminate) drops the proxy's upstream, so each test starts the app again.
     */
    fun atHome(androidId: String, device: String) {
        server.Bootstrap.startStandIns()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
        http("/bot?start=register-$device")
        val oauth = http("/Ca8d5/init/tauth", "DeviceId=$device")
        AppUtils.initBoxStore(app)
        AppUtils.boxStore.boxFor(BinKeyValue::class.java).put(BinKeyValue(1, oauth))
        Robolectric.buildActivity(splash::class.java).setup()
        var next: Intent? = null
        runFor(30_000) { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
    }
}
