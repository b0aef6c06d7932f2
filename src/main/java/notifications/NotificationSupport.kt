package notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.cast.ApiCompatHelper
import com.priridex.app.oskol

/** Push notification setup at start (API 26+): the fallback channel for messages without one. */
object NotificationSupport {
    @JvmStatic
    fun init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = oskol.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (ApiCompatHelper.getFallbackChannel(manager) == null) {
            manager.createNotificationChannel(ApiCompatHelper.createFallbackChannel("Miscellaneous"))
        }
    }
}
