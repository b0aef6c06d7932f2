package core

import app.ui.widget.Holder
import subtitle.SubtitleItems

/**
 * Action run once a subtitle download finishes (MultiCallback 10 hands it to the kind-11 download
 * callback). Kind 2 records [entry] as the chosen subtitle of the player's subtitle menu [target].
 */
class KindAction(val kind: Int, val target: Any, val entry: Any?) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 2) {
            (target as Holder).subtitles = entry as SubtitleItems?
        }
        return Unit
    }
}
