/*
 * Opens NotifyHandler with a JSON payload extra and checks which activities it starts and that it
 * finishes. Robolectric records each started intent, and next pops them one at a time, or returns
 * null when none remain. With no token the handler sends the payload back to splash. Otherwise
 * dest decides: more opens MoreTitleActivity over Home, title fetches the item and opens
 * ItemActivity, and a bad id or unusable payload opens nothing or Home alone.
 */
package com.priridex.app

import android.content.Intent
import android.os.Looper
import app.checksum.GenericTitle
import app.core.AppConfig
import app.network.HttpClientFactory
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.MoreTitleActivity
import com.priridex.app.UI.Activities.NotifyHandler
import com.priridex.app.UI.Activities.splash
import com.priridex.app.services.Interfaces
import org.junit.Assert.assertEquals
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
import java.time.Duration

/** Notification routing: the payload's destination decides the screens that open. */
@RunWith(RobolectricTestRunner::class)
class NotifyHandlerTest {

    @Before
    fun signedIn() {
        // A non-empty token counts as signed in; the last test removes it to take the splash path.
        AppConfig.token = "5e1f00aa42c3d9b7"
    }

    /**
     * setup() runs onCreate, where the handler routes at once for the destinations that need no
     * network, so the intents are already recorded when this returns.
     */
    private fun open(payload: String): NotifyHandler =
        Robolectric.buildActivity(
            NotifyHandler::class.java,
            Intent(RuntimeEnvironment.getApplication(), NotifyHandler::class.java).putExtra("payload", payload)
        ).setup().get()

    private fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun moreOpensTheTitleListOverHome() {
        val handler = open("""{"type":"1","dest":"more","_title":"Top","_endpoint":"list/top-movies"}""")
        // The shadow hands back the last started first: the title list, then Home under it.
        val more = next()!!
        assertEquals(MoreTitleActivity::class.java.name, more.component?.className)
        assertEquals("Top", more.getStringExtra("title"))
        assertEquals("list/top-movies", more.getStringExtra("endpoint"))
        assertEquals(HomeActivity::class.java.name, next()?.component?.className)
        assertTrue(handler.isFinishing)
    }

    @Test
    fun titleLoadsTheItemAndOpensIt() {
        // Only the title route needs the network. This test therefore starts the servers from
        // Bootstrap, stores the port from Interfaces.init before rebuilding Retrofit, hands the
        // upstream address to initZero, and registers one interface group, so the item request has
        // somewhere to go.
        val port = server.Bootstrap.startStandIns()
        AppConfig.serverPort = Interfaces.init()
        HttpClientFactory.buildRetrofit()
        Interfaces.initZero(arrayOf(server.Bootstrap.upstream(port)), arrayOf(""))
        Interfaces.processItemGroup(arrayOf(Interfaces.ItemGroup(99999999, listOf(Interfaces.Item(ByteArray(0), 0, true, "", 0, -1, 3, false, false)))))

        open("""{"type":"1","dest":"title","_id":"1001"}""")
        var started: Intent? = null
        val end = System.currentTimeMillis() + 15_000
        // The item arrives over the network, so the loop alternates 50 ms of looper time with 50
        // ms of real sleep until an activity starts or 15 s pass.
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            started = next()
        }
        assertEquals(ItemActivity::class.java.name, started?.component?.className)
        // The opened title must be the one named by _id, carried as the GenericTitle parcelable.
        assertEquals(1001L, started!!.getParcelableExtra<GenericTitle>("GenericTitle")!!.id)
    }

    @Test
    fun titleWithABadIdShowsTheToast() {
        // An _id of abc is not a number, so the handler shows the toast, starts nothing and
        // finishes.
        val handler = open("""{"type":"1","dest":"title","_id":"abc"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Invalid title ID", ShadowToast.getTextOfLatestToast())
        assertNull(next())
        assertTrue(handler.isFinishing)
    }

    @Test
    fun aPayloadWithNothingToOpenClosesOrOpensHome() {
        // Signed in with no usable payload: nothing opens and the empty screen closes.
        val empty = open("not json")
        assertNull(next())
        assertTrue(empty.isFinishing)
        // A title list without its endpoint opens Home alone.
        val more = open("""{"type":"1","dest":"more","_title":"Top"}""")
        assertEquals(HomeActivity::class.java.name, next()?.component?.className)
        // A second next() returning null shows that Home was the only activity started.
        assertNull(next())
        assertTrue(more.isFinishing)
    }

    @Test
    fun withoutATokenGoesBackToTheSplashWithThePayload() {
        AppConfig.token = ""
        val payload = """{"type":"1","dest":"more","_title":"Top","_endpoint":"list/top-movies"}"""
        val handler = open(payload)
        val back = next()!!
        assertEquals(splash::class.java.name, back.component?.className)
        // The payload reaches splash unchanged.
        assertEquals(payload, back.getStringExtra("payload"))
        assertTrue(handler.isFinishing)
    }
}
