/*
 * Sends real requests through Retrofit and the native proxy to a content server started on
 * wire-catalogue.json, and checks each decoded Wire field against that catalogue. Setup waits for
 * the proxy's port, builds Retrofit on it and then disposes the proxy, so every test starts with
 * no upstream. The first test hands over the discovery record as splash does, which is expected to
 * connect the proxy. The second sends a request without that step and expects it to fail. Teardown
 * disposes the proxy and stops the server, so the next test's setup starts clean.
 */
package com.priridex.app

import app.core.AppConfig
import app.core.DispatchAction
import app.network.ApiService
import app.network.ContentApi
import app.network.HttpClientFactory
import com.priridex.app.UI.Activities.splash
import com.priridex.app.services.Interfaces
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The app's Retrofit (HttpClientFactory, ApiService, ContentApi, the Wire messages) through the
 * native library's proxy to the content server, on the catalogue in wire-catalogue.json.
 */
@RunWith(RobolectricTestRunner::class)
class WireEndToEndTest {

    /**
     * The content server's port, needed to build the discovery record.
     */
    private var serverPort = 0

    @Before
    fun standIns() {
        // Stops any server an earlier test left running before starting one on this test's
        // catalogue.
        server.ContentServer.stop()
        serverPort = server.Bootstrap.startStandIns(File(javaClass.getResource("/wire-catalogue.json")!!.toURI()))
        // As SplashInitCoroutine: wait for the proxy's port, then build Retrofit on it.
        var port = Interfaces.init()
        // Polls every 50 ms while init answers 1000, with no time limit, so the test hangs if the
        // proxy never comes up.
        while (port == 1000) { Thread.sleep(50); port = Interfaces.init() }
        AppConfig.serverPort = port
        HttpClientFactory.buildRetrofit()
        // Retrofit keeps the port, but the proxy is left with no upstream until a test hands one
        // over.
        Interfaces.pdispose()
    }

    @After
    fun stopServer() {
        // Both are stopped so no upstream or server carries into the next test.
        Interfaces.pdispose()
        server.ContentServer.stop()
    }

    @Test
    fun requestsThroughTheProxyDecodeTheCatalogue() {
        // Discovery's record for this server, handed over as splash does (DispatchAction kind 5).
        DispatchAction(5, server.Bootstrap.greeting(serverPort), Robolectric.buildActivity(splash::class.java).get()).invoke()
        // Both interfaces share the Retrofit built in setup, so they go through the same proxy
        // port.
        val api = HttpClientFactory.retrofit.create(ApiService::class.java)
        val content = HttpClientFactory.retrofit.create(ContentApi::class.java)

        // execute() runs synchronously, and body()!! fails if the reply was unsuccessful.
        val preLoad = api.preLoad().execute().body()!!
        assertEquals(424242, preLoad.revision)
        // The genre list starts with an empty entry.
        assertEquals(listOf("", "Drama", "Comedy"), preLoad.genre)
        assertEquals(listOf(-15024996, 7), preLoad.colorPalette)
        assertEquals("wiretest", preLoad.envs)
        assertEquals(listOf("Test List" to "list/test"), preLoad.Lists.map { it.title1 to it.title2 })
        assertEquals(listOf(1 to 2, 2 to 2), preLoad.inUsecountries.map { it.country to it.count })

        val home = api.getHome(1).execute().body()!!
        assertEquals(listOf("Picks", "Lines"), home.sections.map { it.title })
        // The ids are not in numeric order, so the section keeps the order the server sends.
        assertEquals(listOf(3001L, 3003L, 3002L), home.sections[0].recently.map { it.id })
        assertEquals("section/1", home.sections[0].moreEndpoint)
        assertEquals(listOf("first line", "second line"), home.sections[1].recently[0].titles)
        assertFalse(home.hasMove)

        val item = api.getItem(3003).execute().body()!!
        assertEquals("Bandar", item.persian)
        assertEquals(listOf("Bandar", "Harbor Days"), item.titles)
        assertEquals(2020, item.year)
        assertEquals(2, item.contenttype)
        assertEquals(listOf(1, 2), item.genres)
        assertEquals(7.2f, item.rank)

        val detail = api.getItemDetail(3001).execute().body()!!
        assertEquals(listOf("lighthouse"), detail.category.map { it.title1 })
        assertEquals(listOf("Vera Quill"), detail.director.map { it.title1 })
        assertEquals(listOf("Tomas Reed"), detail.people.map { it.title1 })
        assertEquals(listOf("Fjord TV"), detail.network.map { it.title1 })
        assertEquals(listOf(3002), detail.recommended.map { it.id })
        assertEquals("8.4" to "1200", detail.rating[0].r1 to detail.rating[0].r2)
        assertEquals(101, detail.runtime)
        assertEquals("tr3001", detail.trailer)

        val more = api.getMore("list/test", 1).execute().body()!!
        assertEquals(listOf(3001L, 3003L), more.items.map { it.id })

        // 3003 matches through its title "Harbor Days".
        val found = content.search("harbor", 0, 1).execute().body()!!
        assertEquals(listOf(3001L, 3003L), found.titles.map { it.id })
        assertTrue(found.people.isEmpty() && found.keywords.isEmpty())
    }

    @Test
    fun withNoUpstreamARequestFailsAsWithNoServer() {
        // This test makes no DispatchAction call, so the proxy built in setup has no upstream.
        val reply = HttpClientFactory.retrofit.create(ApiService::class.java).preLoad().execute()
        assertFalse(reply.isSuccessful)
        assertEquals(null, reply.body())
    }
}
