package appcontext

import android.content.Context
import com.priridex.app.oskol

/** The application context, for code that has none at hand. */
object AppContextProvider {
    @JvmStatic
    fun context(): Context = oskol.instance
}
