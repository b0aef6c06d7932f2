package com.priridex.app

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.splash
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowBuild
import java.time.Duration

/** The start: the splash screen, its root gate, and discovery on to Home. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @Before
    fun device() {
        server.Bootstrap.startStandIns()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f00aa42c3d9b7")
    }

    /** Runs the main looper while background work goes on, until [done] or [ms] have passed. */
    private fun runFor(ms: Long, done: () -> Boolean = { false }) {
        // Each round idles the looper for 50 ms of virtual time and then sleeps 50 ms of real
        // time, so background threads can post results. done is checked before every round, and a
        // timeout ends the loop without failing.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun plainDeviceShowsTheSplashAndGoesOnToHome() {
        val activity = Robolectric.buildActivity(splash::class.java).setup().get()
        assertEquals("V:1.9.8", activity.findViewById<TextView>(R.id.versionname).text.toString())
        assertEquals("UnRestricted", activity.findViewById<TextView>(R.id.versionrevision).text.toString())
        assertNotNull(activity.findViewById(R.id.exitbutton))
        assertNotNull(activity.findViewById(R.id.submitbtn))

        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in next rather than
        // read again.
        runFor(30_000) { next = app.nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        // Splash finishes itself once Home is started.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rootedDeviceStaysOnTheSplash() {
        // test-keys among the build tags is the condition this test expects the root gate to react
        // to.
        ShadowBuild.setTags("release-keys,test-keys")
        val activity = Robolectric.buildActivity(splash::class.java).setup().get()
        assertEquals("V:1.9.8", activity.findViewById<TextView>(R.id.versionname).text.toString())
        // With no condition, the full 5 s run, so a late start of another activity would still be
        // seen.
        runFor(5_000)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // An empty queue shows discovery never queued any sources.
        assertTrue((activity.fallbackQueue.items as ArrayList<*>).isEmpty())
    }
}
