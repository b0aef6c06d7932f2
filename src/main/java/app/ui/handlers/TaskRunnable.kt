package app.ui.handlers

import N0.u0_2
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.profileinstaller.ProfileInstallerInitializer
import com.priridex.app.UI.Activities.splash
import com.priridex.app.services.Interfaces
import java.net.Socket
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import org.xbill.DNS.tools.jnamed

/**
 * mode decides how t1 and rest are cast; a mismatched pair throws ClassCastException.
 */
class TaskRunnable(val mode: Int, val t1: Any, val rest: Any?) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val interfaces = Interfaces
                k7.D_2.w(Q6.j_2.a, h6.b_2(t1 as splash, rest as SplashTask, null))
            }
            1 -> {
                // The adapter is told only once e holds at least five entries.
                if ((t1 as b.t_2).e.size >= 5) {
                    val adapter = (rest as f6.e_2).adapter
                    adapter.a(true)
                }
            }
            2 -> {
                (t1 as Q0.e_2).accept(rest)
            }
            3 -> {
                (t1 as g1.T_2).D(rest as o1.A_2)
            }
            4 -> {
                val runnable = rest as Runnable
                val capturedStackTrace = t1 as I2.m_2
                try {
                    runnable.run()
                } finally {
                    capturedStackTrace.d()
                }
            }
            5 -> {
                val installer = t1 as ProfileInstallerInitializer
                val mainLooper = Looper.getMainLooper()
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    h2.f_2.a(mainLooper)
                } else {
                    Handler(mainLooper)
                }
                val random = Random()
                // nextInt(1000) gives 0..999, so the delay falls between 5000 and 5999 ms.
                val delayMs = 5000L + random.nextInt(maxOf(1000, 1))
                handler.postDelayed(h.l_2(rest as Context, 1), delayMs)
            }
            6 -> {
                val listener = t1 as H2.l_2
                val player = (listener.c_3 as U0.B_2).a
                val videoSize = rest as u0_2
                player.r0 = videoSize
                player.v.e(25, U0.A_2(videoSize))
            }
            7 -> {
                val listener = t1 as H2.l_2
                val counters = rest as U0.g_2
                // memory barrier before the counters are read
                synchronized(counters) {}
                val collector = (listener.c_3 as U0.B_2).a.B
                val eventTime = collector.S(collector.d.e as g1.D_2)
                collector.V(eventTime, 1020, G3.b_2(eventTime, counters, 16))
            }
            8 -> {
                val owner = t1 as n1.k_2
                val (oldTexture, oldSurface) = owner.p to owner.q
                val texture = rest as SurfaceTexture
                val surface = Surface(texture)
                // Listeners switch to the new surface before the old texture and surface are
                // released. Both old values are null on the first call, hence the safe calls.
                owner.p = texture
                owner.q = surface
                for (listener in owner.a as CopyOnWriteArrayList<*>) {
                    (listener as U0.B_2).a.F1(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            9 -> {
                jnamed.a(t1 as jnamed, rest as Socket)
            }
            10 -> {
                (t1 as z2.e_2).d(rest as H2.j_2, false)
            }
            else -> {
                val wrapper = t1 as z2.o_2
                val future = rest as J2.k_2
                // cancel(true) may interrupt a running task, not only one still queued.
                if (wrapper.y.a_3 is J2.a_2) future.cancel(true)
            }
        }
    }
}
