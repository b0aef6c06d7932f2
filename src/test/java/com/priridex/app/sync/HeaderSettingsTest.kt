/*
 * Robolectric tests of how the app takes up x- headers on the content server's replies. Each test
 * queues headers in ContentServer.sendHeaders and makes a preLoad request through the app's
 * Retrofit client. It then checks AppConfig, the box store, or what the server received on the
 * next request. The headers are cleared after every test.
 */
package com.priridex.app.sync

import app.core.AppConfig
import app.core.ConfigAction
import app.network.ApiService
import app.network.HttpClientFactory
import com.priridex.app.AppUtils
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.home.HomeHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ContentServer

/** Settings the server sends in x- headers on its replies, as the app's ServerHeaderInterceptor reads them. */
@RunWith(RobolectricTestRunner::class)
class HeaderSettingsTest {

    @Before
    fun appTalksToTheServer() {
        // The box store must be open for the language id that the first test stores and reads
        // back.
        AppUtils.initBoxStore(RuntimeEnvironment.getApplication())
        // A refresh whose reply an earlier test's end dropped (Robolectric clears the main looper) never ends.
        ConfigAction.refreshing = false
        HomeHost.start()
        HomeHost.runFor(10_000) { !ConfigAction.refreshing } // the start's own refresh is done
    }

    @After
    fun catalogueHeadersAgain() = ContentServer.sendHeaders.clear()

    private fun request() = HttpClientFactory.create(ApiService::class.java).preLoad().execute()

    @Test
    fun aNewLanguageIdIsStoredAndTheProxySendsItOn() {
        // Takes whichever of 7 and 254 differs from the current language, so the header always
        // asks for a change.
        val lang = if (AppConfig.selectedLanguage == 7) 254 else 7
        ContentServer.sendHeaders["x-cdn-i"] = lang.toString()
        request()
        // Key 3 of the LongKeyValue box holds the stored language id.
        assertEquals(lang.toLong(), AppUtils.boxStore.boxFor(LongKeyValue::class.java).get(3L).value)
        request()
        // The next request shows the proxy passing the stored id on to the server.
        assertEquals(lang.toString(), ContentServer.languageReceived)
    }

    @Test
    fun aNewConfigHashFetchesThePreLoadAgain() {
        val hash = AppConfig.configHash + 1
        ContentServer.sendHeaders["x-hash-i"] = hash.toString()
        request()
        // The new hash is taken up after the request returns, so the test polls for it.
        assertTrue(HomeHost.runFor(10_000) { AppConfig.configHash == hash })
    }

    @Test
    fun malformedValuesChangeNothingAndTheReplyStillArrives() {
        // A plain request first, so the values read below are the ones a normal reply leaves.
        request()
        val lang = AppConfig.selectedLanguage
        val zoom = AppConfig.zoomFactor
        ContentServer.sendHeaders["x-cdn-i"] = "fa"
        ContentServer.sendHeaders["x-ver-i"] = "1.x"
        ContentServer.sendHeaders["x-hash-i"] = "-"
        assertNotNull(request().body())
        assertEquals(lang, AppConfig.selectedLanguage)
        assertEquals(zoom, AppConfig.zoomFactor, 0.0)
    }
}
