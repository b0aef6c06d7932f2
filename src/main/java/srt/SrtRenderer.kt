package srt

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.ui.SubtitleView
import state.StateHolder

/**
 * Renderer of an external (downloaded SRT) subtitle: while cues are loaded it shows, every
 * [TICK_MS], the cue due at the player's position in the SubtitleView. Fields as in StateHolder:
 * state = its Handler, target = the SubtitleView, linked = the cues, pending = the tick,
 * current = the cue on screen. DialogActionHandler 5 stops it by clearing them.
 */
class SrtRenderer(val player: Player, subtitleView: SubtitleView) : StateHolder(subtitleView) {

    fun load(cues: List<SrtCue>) {
        stop()
        val handler = Handler(Looper.getMainLooper())
        state = handler
        linked = cues
        val tick = object : Runnable {
            override fun run() {
                if (state !== handler) return
                show(player.currentPosition)
                handler.postDelayed(this, TICK_MS)
            }
        }
        pending = tick
        handler.post(tick)
    }

    fun stop() {
        (state as Handler?)?.removeCallbacksAndMessages(null)
        state = null
        linked = null
        pending = null
        current = null
        (target as SubtitleView).setCues(emptyList())
    }

    private fun show(positionMs: Long) {
        val cues = linked as List<*>? ?: return
        val due = cues.firstOrNull {
            it as SrtCue
            positionMs >= it.startTimeMs && positionMs < it.endTimeMs
        } as SrtCue?
        if (due == current) return
        current = due
        (target as SubtitleView).setCues(
            if (due == null) emptyList() else listOf(Cue.Builder().setText(due.text).build())
        )
    }

    companion object {
        const val TICK_MS = 100L
    }
}
