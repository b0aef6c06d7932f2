package common

import android.content.Context
import app.checksum.GenericTitle
import com.priridex.app.oskol
import com.scottyab.rootbeer.RootBeer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Two roles under one name. The splash's root checks, through RootBeer (checks that need no
 * instance state are on the companion and use the application context). And, for NotifyHandler,
 * the callback of the title request: the title opens in ItemActivity (as messages.MessageToaster).
 */
class MessageToaster(val context: Context, private val silent: Boolean) : Callback<GenericTitle> {
    private val rootBeer = RootBeer(context)
    private val opener by lazy { messages.MessageToaster(context, silent) }

    /** A known root manager app is installed. */
    fun hasRootManagement(): Boolean = rootBeer.detectRootManagementApps()

    /** An su binary is on one of the usual paths. */
    fun hasSuBinaryFile(): Boolean = rootBeer.checkForSuBinary()

    /** Any of [packages] is installed (added to RootBeer's own list of root managers). */
    fun hasRootPackages(packages: ArrayList<String>): Boolean =
        rootBeer.detectRootManagementApps(packages.toTypedArray()) ||
            rootBeer.detectPotentiallyDangerousApps(packages.toTypedArray())

    override fun onResponse(call: Call<GenericTitle>, response: Response<GenericTitle>) = opener.onResponse(call, response)

    override fun onFailure(call: Call<GenericTitle>, t: Throwable) = opener.onFailure(call, t)

    companion object {
        private val appRootBeer by lazy { RootBeer(oskol.instance) }

        /** A binary of that name is on one of the usual paths. */
        @JvmStatic
        fun hasBinary(name: String): Boolean = appRootBeer.checkForBinary(name)

        /** ro.debuggable / ro.secure have the values of a rooted build. */
        @JvmStatic
        fun hasRootProps(): Boolean = appRootBeer.checkForDangerousProps()

        @JvmStatic
        fun hasDangerousProps(): Boolean = appRootBeer.checkForDangerousProps()

        /** `which su` finds one. */
        @JvmStatic
        fun hasSuFiles(): Boolean = appRootBeer.checkSuExists()

        /** An app that hides root is installed. */
        @JvmStatic
        fun hasRootCloak(): Boolean = appRootBeer.detectRootCloakingApps()
    }
}
