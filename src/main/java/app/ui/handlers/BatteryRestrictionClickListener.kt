package app.ui.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.settings.AppSettings
import com.priridex.app.UI.Activities.ItemActivity

/**
 * Asks the system to exempt the app from battery optimizations, so a long download is not cut
 * off; where that request is not offered, the list of optimizations opens instead.
 */
class BatteryRestrictionClickListener(private val settings: AppSettings, private val activity: ItemActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val request = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName))
        try {
            activity.startActivity(request)
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }
}
