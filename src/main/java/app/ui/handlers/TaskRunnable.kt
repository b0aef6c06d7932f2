/*
 * Runnable whose mode picks its task. Mode 0 runs the SplashTask passed as rest, and mode 1 reads
 * t1 as Home data and can show the footer of the adapter in the ProductListFragment passed as
 * rest. Both casts are unchecked, so mismatched arguments throw ClassCastException, and any other
 * mode does nothing.
 */
package app.ui.handlers

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.priridex.app.UI.Activities.splash
import com.priridex.app.services.Interfaces
import java.net.Socket
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import org.xbill.DNS.tools.jnamed

class TaskRunnable(val mode: Int, val t1: Any, val rest: Any?) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val interfaces = Interfaces
                // invoke does not suspend, so runBlocking just runs the task on the calling thread
                // before run returns.
                kotlinx.coroutines.runBlocking { (rest as SplashTask).invoke() }
            }
            1 -> {
                // The adapter is told only once the Home data holds at least five sections.
                if ((t1 as app.checksum.Home).sections.size >= 5) {
                    val adapter = (rest as app.fragments.ProductListFragment).adapter
                    // With fewer than five sections nothing changes, and the footer is not hidden
                    // either.
                    adapter.setFooterVisible(true)
                }
            }
        }
    }
}
