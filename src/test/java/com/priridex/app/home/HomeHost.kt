package com.priridex.app.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AppConfig
import app.network.ApiService
import app.network.HttpClientFactory
import com.priridex.app.services.Interfaces
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the splash leaves behind for Home: the stand-ins, the native proxy pointed at the content server, Retrofit and PreLoad. */
object HomeHost {
    fun start() {
        val port = server.Bootstrap.startStandIns()
        var proxy = Interfaces.init()
        while (proxy == 1000) { Thread.sleep(20); proxy = Interfaces.init() }
        AppConfig.serverPort = proxy
        pointProxyAt(port)
        HttpClientFactory.buildRetrofit()
        AppConfig.Predefinition = HttpClientFactory.create(ApiService::class.java).preLoad().execute().body()!!
    }

    /** As discovery would: the proxy's upstream is the content server on [port]. */
    fun pointProxyAt(port: Int) {
        Interfaces.initZero(arrayOf("127.0.0.1:$port"), emptyArray())
        Interfaces.processItemGroup(arrayOf(Interfaces.ItemGroup(0, listOf(
            Interfaces.Item("127.0.0.1:$port".toByteArray(), 0, true, "", 0, 0, 0, false, false)))))
    }

    /** Runs the main looper while background work goes on, until [done] or [ms] have passed. */
    fun runFor(ms: Long, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** The visible views under [v] (itself included) that [match]. */
    fun views(v: View, match: (View) -> Boolean): List<View> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val here = if (match(v)) listOf(v) else emptyList()
        return here + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it), match) } else emptyList()
    }

    fun texts(v: View, id: Int): List<String> = views(v) { it.id == id && it is TextView }.map { (it as TextView).text.toString() }

    fun withText(v: View, text: String): View? = views(v) { it is TextView && it.text.toString() == text }.firstOrNull()
}
