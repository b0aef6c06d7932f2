// Stand-in: the device's SDK level (Build.VERSION.SDK_INT) as app/dispatch/MultiCallback reads it.
package platform

import android.os.Build

object Sdk {
    @JvmStatic
    val level: Int
        get() = Build.VERSION.SDK_INT
}
