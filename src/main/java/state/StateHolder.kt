package state

/**
 * Holder shared by the subtitle menu model (app.ui.widget.Holder) and the external subtitle
 * renderer (srt.SrtRenderer), as DialogActionHandler 5 reads them: [state] the selected item / the
 * renderer's Handler, [target] the player / the SubtitleView, [linked] the renderer / its cues,
 * [pending] and [current] the renderer's scheduled tick and shown cue.
 */
open class StateHolder(
    var target: Any?,
    var linked: Any? = null
) {
    var state: Any? = null
    var pending: Any? = null
    var current: Any? = null
}
