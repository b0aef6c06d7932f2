/*
 * Application class that, at process start, loads two flags from the "app_settings" preferences
 * into companion fields. It then sets up Firebase and, on Android 8 and later, a notification
 * channel. Next it initialises the object box, the native library and the Interfaces instance. Any
 * failure in that native setup shows a toast, removes the app's tasks and kills the process.
 */
package com.priridex.app

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.widget.Toast
import androidx.work.Configuration
import appcontext.AppContextProvider
import com.google.firebase.FirebaseApp
import com.priridex.app.services.Interfaces
import app.cast.ApiCompatHelper
import app.core.AppConfig
import app.network.HttpClientFactory
import notifications.NotificationSupport

class oskol : Application(), Configuration.Provider {

    companion object {
        /**
         * Assigned at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: oskol
        var lowPowerMode: Boolean = false
        var titleTextEnabled: Boolean = false
    }

    /**
     * Removes every task of this app and then kills its own process; System.exit only runs if
     * killProcess returns.
     */
    fun exitIncompatibleDevice() {
        Toast.makeText(this, "This Device is not compatible!", Toast.LENGTH_LONG).show()
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (task in am.appTasks) {
            task.finishAndRemoveTask()
        }
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
    /**
     * WorkManager starts on demand with its default configuration when HomeActivity first asks for
     * it (this build's manifest has no androidx.startup provider to start it with the process).
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this

        val sp = AppContextProvider.context().getSharedPreferences("app_settings", MODE_PRIVATE)
        // On first run the flag is true only below API 30, so API 29 gives true and API 33 gives
        // false; the value is saved, and later starts read the stored one.
        if (!sp.contains("LowPower")) {
            val enable = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
            sp.edit().putBoolean("LowPower", enable).apply()
            lowPowerMode = enable
        } else {
            lowPowerMode = sp.getBoolean("LowPower", false)
        }
        // Same preferences file as sp; titleText is written as false on first run.
        val sp2 = AppContextProvider.context().getSharedPreferences("app_settings", MODE_PRIVATE)
        if (!sp2.contains("titleText")) {
            sp2.edit().putBoolean("titleText", false).apply()
            titleTextEnabled = false
        } else {
            titleTextEnabled = sp2.getBoolean("titleText", false)
        }
        // Exceptions here are swallowed, so the native setup below still runs if Firebase or
        // channel creation fails.
        try {
            FirebaseApp.initializeApp(this)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationSupport.init()
                val channel = ApiCompatHelper.createAppChannel()
                ApiCompatHelper.setChannelDescription(channel)
                val notificationManager =
                    baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            // Firebase and notification channel setup failures are ignored
        }

        // Native setup; any failure means the device is not supported
        try {
            // A throw at any step skips the remaining steps and ends the process through
            // exitIncompatibleDevice.
            AppUtils.initBoxStore(this)
            AppHelpers.loadNativeLibrary()
            val rp = Interfaces.instance
            rp.postInit(-1, -1, -1, 14)
            // The HTTP/1 client is created only for a positive port, so 0 or -1 leaves it
            // uncreated.
            AppConfig.serverPort = rp.init()
            if (AppConfig.serverPort > 0) HttpClientFactory.createHttp1Client()
        } catch (e: UnsatisfiedLinkError) {
            exitIncompatibleDevice()
        } catch (e: Exception) {
            exitIncompatibleDevice()
        }

        resources.getDimension(R.dimen.banner_width)

    }

    override fun onTerminate() {
        super.onTerminate()
        // dispose runs before pdispose on the same instance.
        Interfaces.instance.dispose()
        Interfaces.instance.pdispose()
    }
}
