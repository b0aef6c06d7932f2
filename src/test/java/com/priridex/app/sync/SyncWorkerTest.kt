package com.priridex.app.sync

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.checksum.GenericTitle
import com.priridex.app.AppUtils
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.splash
import org.junit.After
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
import java.time.Duration
import java.util.concurrent.Executor

/** The sync: what one install of a login liked and watched comes into a second, fresh install, at its start and at the periodic worker's run. */
@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val likes get() = AppUtils.boxStore.boxFor(Like::class.java)
    private val watched get() = AppUtils.boxStore.boxFor(Watched::class.java)

    @After
    fun noInstallLeftBehind() {
        likes.removeAll()
        watched.removeAll()
    }

    private fun http(path: String, form: String? = null, device: String? = null): ByteArray {
        val c = URL(ContentServer.baseUrl() + path).openConnection() as HttpURLConnection
        device?.let { c.setRequestProperty("x-device-id", it) } // as the app's proxy sends it
        if (form != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        return c.inputStream.use { it.readBytes() }
    }

    private fun runFor(ms: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return true
    }

    /** A fresh install on device [androidId], signed in with the stored login [oauth], started from the splash to Home's intent. */
    private fun install(androidId: String, oauth: ByteArray) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
        AppUtils.initBoxStore(app)
        likes.removeAll()
        watched.removeAll()
        AppUtils.boxStore.boxFor(BinKeyValue::class.java).put(BinKeyValue(1, oauth))
        // This install's own WorkManager, running its work on the calling thread. Robolectric leaves the
        // ApplicationInfo's processName null (a device sets it), so the process is named as the default one,
        // or WorkManager takes it for a secondary process and never runs the work.
        val now = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(now).setTaskExecutor(now).setDefaultProcessName(app.packageName).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(now), true))
        Robolectric.buildActivity(splash::class.java).setup()
        var next: Intent? = null
        assertTrue(runFor(30_000) { next = shadowOf(app).nextStartedActivity; next != null })
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
    }

    private fun openTitle(id: Long): ItemActivity {
        val title = GenericTitle.ADAPTER.decode(http("/Ca8d5/data/item/$id"))
        val intent = Intent(app, ItemActivity::class.java).putExtra("GenericTitle", title as Parcelable)
        return Robolectric.buildActivity(ItemActivity::class.java, intent).setup().get()
    }

    @Test
    fun likesAndWatchHistoryOfOneInstallReachASecondInstallOfTheLogin() {
        val first = "5a7c0000000000a1"
        server.Bootstrap.startStandIns()
        http("/bot?start=register-$first")
        val oauth = http("/Ca8d5/init/tauth", "DeviceId=$first")

        install(first, oauth)
        val a = openTitle(1004)
        a.btn_Heart.performClick()
        assertTrue(runFor(10_000) { a.btn_Heart.tag == "1" })

        // A second, fresh install of the login: the sync at its start brings the like back.
        install("5a7c0000000000b2", oauth)
        assertTrue(runFor(20_000) { likes.get(1004) != null })
        assertEquals("1", openTitle(1004).btn_Heart.tag)

        // Then the first install's player reports a resume point; Home's periodic worker brings it in.
        http("/Ca8d5/operator/watch", "fid=100401&tid=1004&length=5400&last=1234&on=${System.currentTimeMillis()}", first)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(runFor(20_000) { watched.get(100401L)?.last == 1234 })
        assertEquals(1004L, watched.get(100401L).tid)
    }
}
