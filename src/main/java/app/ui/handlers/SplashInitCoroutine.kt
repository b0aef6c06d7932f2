/*
 * Prepares the splash screen from a coroutine. It first waits until AppConfig.serverPort leaves
 * 1000. It then uses the device's ANDROID_ID as the auth token, rebuilds the Retrofit client and
 * refills fallbackQueue with a fixed order of SplashTask kinds. If a PeakConfig is stored, it
 * applies that config and starts the preLoad request, which ChangelogCallback answers. Otherwise
 * it runs fallbackQueue at once.
 */
package app.ui.handlers

import com.priridex.app.boxStore
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.UI.Activities.splash
import com.priridex.app.services.Interfaces
import app.core.AppConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import app.checksum.PeakConfig
import app.network.HttpClientFactory
import app.network.SettingsService

object SplashInitCoroutine {
    suspend fun run(activity: splash, counter: Ref.IntRef) {
        // Poll every 100 ms while the status stays 1000, re-running init every 12 ticks
        while (AppConfig.serverPort == 1000) {
            delay(100)
            // Each tick waits 100 ms, so init runs about every 1.2 s. For example, a counter of 11
            // becomes 12, init runs and the counter resets to 0. A counter passed in above 0
            // shortens the first wait.
            if (++counter.element == 12) {
                val status = Interfaces.init()
                AppConfig.serverPort = status
                // A returned 1000 keeps the loop going, and any other value ends it after this
                // tick.
                if (status > 0) {
                    HttpClientFactory.buildRetrofit()
                }
                counter.element = 0
            }
        }

        val id = android.provider.Settings.Secure.getString(
            activity.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        )

        AppConfig.token = id
        HttpClientFactory.buildRetrofit()

        (activity.fallbackQueue.items as ArrayList<Any?>).clear()

        boxStore.boxFor(LongKeyValue::class.java).get(3L)?.let {
            Interfaces.awakeMeUp(it.value.toInt())
        }
        val tasks = activity.fallbackQueue.items as ArrayList<Any?>
        tasks.add(SplashTask(activity, 16))
        tasks.add(SplashTask(activity, 18))
        tasks.add(SplashTask(activity, 19))
        tasks.add(SplashTask(activity, 20))
        tasks.add(SplashTask(activity, 21))
        tasks.add(SplashTask(activity, 22))
        tasks.add(SplashTask(activity, 0))
        tasks.add(SplashTask(activity, 1))
        tasks.add(SplashTask(activity, 2))
        tasks.add(SplashTask(activity, 3))
        tasks.add(SplashTask(activity, 17))

        val seed = boxStore.boxFor(BinKeyValue::class.java).get(4L)
        if (seed != null) {
            val prefs = PeakConfig.ADAPTER.decode(seed.value)
            Interfaces.applyConfig(prefs, false)
            HttpClientFactory.retrofit
                .create(SettingsService::class.java)
                .preLoad()
                .enqueue(ChangelogCallback(activity))
        } else {
            // Without a stored config the fallback tasks run straight away, and no preLoad request
            // is sent.
            activity.fallbackQueue.execute()
        }
    }

}
