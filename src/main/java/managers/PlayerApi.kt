package managers

import android.app.Activity
import android.os.Bundle

/** The MX-player style intent API of the launching intent (return_result, subs, subs.name, subs.enable). */
class PlayerApi(val activity: Activity) {
    val extras: Bundle?
        get() = activity.intent?.extras
}
