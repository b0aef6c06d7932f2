package utils

import android.view.View
import java.util.Locale
import kotlin.math.abs

object PlayerUtils {
    /** "h:mm:ss" (or "m:ss" under an hour) of a position in ms. */
    @JvmStatic
    fun formatDuration(ms: Long): String {
        val total = abs(ms) / 1000
        val h = total / 3600
        val m = (total % 3600) / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%d:%02d", m, s)
    }

    /** A signed duration: "+0:30" or "-1:05:00". */
    @JvmStatic
    fun formatDelta(ms: Long): String = (if (ms < 0) "-" else "+") + formatDuration(ms)

    /** Shows the view and fades it in over [durationMs]. */
    @JvmStatic
    fun fadeIn(view: View, durationMs: Long) {
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(durationMs).start()
    }

    /** Fades the view out over [durationMs]. */
    @JvmStatic
    fun fadeOut(view: View, durationMs: Long) {
        view.animate().alpha(0f).setDuration(durationMs).start()
    }
}
