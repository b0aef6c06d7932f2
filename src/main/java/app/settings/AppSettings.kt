package app.settings

import android.content.Context
import android.os.Build
import com.priridex.app.oskol

/**
 * App-wide download settings kept in the "app_settings" preferences: [level] counts how often the
 * user turned down the ADM / battery prompts (above 14 the "no thanks" button is no longer offered).
 */
class AppSettings private constructor(private val context: Context) {

    private val prefs get() = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    var level: Int
        get() = prefs.getInt("BatteryPromptLevel", 0)
        set(value) { prefs.edit().putInt("BatteryPromptLevel", value).apply() }

    /** Battery optimisations exist from Android 6; only there is the exemption worth asking for. */
    fun shouldCheckBattery(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    companion object {
        private var instance: AppSettings? = null

        @JvmStatic
        fun getInstance(): AppSettings =
            instance ?: AppSettings(oskol.instance.applicationContext).also { instance = it }
    }
}
