package app.ui.widget

import androidx.media3.common.C
import androidx.media3.common.Player
import com.priridex.app.UI.Activities.PlayerActivity
import srt.SrtRenderer
import state.StateHolder
import subtitle.SubtitleItems

/**
 * Subtitle menu model of the player: the embedded text tracks of the media, the server's
 * subtitle list ([subtitleData]) and the chosen subtitle ([subtitles]). target = the player,
 * linked = the external subtitle renderer.
 */
class Holder(val activity: PlayerActivity, player: Player, renderer: SrtRenderer) : StateHolder(player, renderer) {
    var subtitleData: List<SubtitleItems> = emptyList()

    /** The chosen subtitle (kept in [state], where DialogActionHandler 5 records it). */
    var subtitles: SubtitleItems?
        get() = state as SubtitleItems?
        set(value) {
            state = value
        }

    /** Number of embedded subtitle (text) tracks of the current media. */
    fun embeddedCount(): Int =
        (target as Player).currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }.sumOf { it.length }

    companion object {
        /** Server subtitles by language id, in list order. */
        @JvmStatic
        fun groupByLanguage(items: List<SubtitleItems>): Map<Int, List<SubtitleItems>> = items.groupBy { it.language }
    }
}
