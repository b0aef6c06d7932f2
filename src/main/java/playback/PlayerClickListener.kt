/*
 * One click listener serves every player button and branches on the kind fixed when it is built.
 * Subtitle branches change the activity's playerPreferences, write the new value to
 * activity.prefs, then call applySubtitleStyle so the change shows at once. Audio track and speed
 * choices go straight to the player through single-choice dialogs. The subtitle picker builds a
 * language-keyed map of items and hands clicks to a DialogActionHandler. Lock and unlock swap the
 * two lock buttons and leave system-bar and hide timing to the activity.
 */
package playback

import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cast.ApiCompatHelper
import app.ui.dialogs.DialogActionHandler
import com.priridex.app.R
import com.priridex.app.UI.Activities.PlayerActivity
import okio.ByteString
import settings.ResizeMode
import subtitle.SubtitleItems
import typography.FontFamilyType
import unnamed.ItemAdapter

/**
 * Clicks on the player's buttons; [kind]: 0 subtitle font, 1 zoom, 2 rotate, 3 picture-in-picture,
 * 4 back, 5 subtitle preset, 6/7 subtitle size up/down, 8/9 subtitle position up/down, 10 audio
 * track, 11 speed, 12 lock, 13 unlock, 14 subtitle picker. Subtitle looks are saved in prefs "prefs".
 */
class PlayerClickListener(val activity: PlayerActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val style = activity.playerPreferences
        when (kind) {
            0 -> {
                val fonts = FontFamilyType.entries
                // The list shows the enum names in ordinal order, so the dialog index which is
                // also the font's ordinal. The current ordinal preselects the row, and which is
                // the value stored under PlayerStyleTextFont.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.player_subtitle_font)
                    .setSingleChoiceItems(fonts.map { it.name }.toTypedArray(), style.subtitleFont.ordinal) { dialog, which ->
                        style.subtitleFont = fonts[which]
                        activity.prefs.edit().putInt("PlayerStyleTextFont", which).apply()
                        activity.applySubtitleStyle()
                        dialog.dismiss()
                    }
                    .show()
            }
            1 -> {
                // Fit, fill and zoom in turn; the long press gives the custom (video) size.
                val next = when (style.resizeMode) {
                    // FIT goes to FILL and FILL to ZOOM. ZOOM, and CUSTOM as well, fall to else
                    // and return to FIT.
                    ResizeMode.FIT -> ResizeMode.FILL
                    ResizeMode.FILL -> ResizeMode.ZOOM
                    else -> ResizeMode.FIT
                }
                activity.applyResizeMode(next, true)
            }
            2 -> {
                // Portrait and any other non-landscape value switch to landscape. The sensor
                // variants still let the device turn between the two landscape, or the two
                // portrait, directions.
                val landscape = activity.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                val orientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                // A saved orientation stops the player from following the video's aspect.
                activity.savedOrientation = orientation
                activity.requestedOrientation = orientation
            }
            3 -> {
                // Below API 26 this button does nothing, since PictureInPictureParams needs API
                // 26.
                if (Build.VERSION.SDK_INT >= 26) {
                    val size = activity.customVideoSize
                    // For example, 1280x720 gives about 1.78 and is kept. 1920x800 gives 2.4,
                    // which is outside the range, so 16:9 is used.
                    val ratio = if (size != null && size.width > 0 && size.height > 0) {
                        // PiP accepts ratios between 1:2.39 and 2.39:1.
                        Rational(size.width, size.height).takeIf { it.toFloat() in 0.42f..2.39f } ?: Rational(16, 9)
                    } else Rational(16, 9)
                    ApiCompatHelper.enterPip(activity, PictureInPictureParams.Builder().setAspectRatio(ratio).build())
                }
            }
            4 -> activity.finish()
            5 -> {
                // The presets wrap around: with 3 styles, index 2 goes to 0. This needs at least
                // one preset, because % by zero throws.
                style.subtitleStyleIndex = (style.subtitleStyleIndex + 1) % activity.subtitleStyles.size
                activity.prefs.edit().putInt("PlayerStyleIndex", style.subtitleStyleIndex).apply()
                activity.applySubtitleStyle()
            }
            6, 7 -> {
                // Kind 6 adds 1 and kind 7 subtracts 1, clamped to 8..64. At 64, pressing up stays
                // at 64.
                style.subtitleTextSize = (style.subtitleTextSize + if (kind == 6) 1 else -1).coerceIn(8, 64)
                activity.prefs.edit().putInt("PlayerStyleTextSize", style.subtitleTextSize).apply()
                activity.applySubtitleStyle()
            }
            8, 9 -> {
                // Kind 8 raises the margin by MARGIN_STEP and kind 9 lowers it. The value is
                // floored at 0 and has no upper bound: 5 lowered gives -5, which becomes 0.
                style.subtitleBottomMargin = (style.subtitleBottomMargin + if (kind == 8) MARGIN_STEP else -MARGIN_STEP).coerceAtLeast(0)
                activity.prefs.edit().putInt("PlayerStyleTextPos", style.subtitleBottomMargin).apply()
                activity.applySubtitleStyle()
            }
            10 -> chooseAudioTrack()
            11 -> {
                val speeds = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
                // This needs an exact float match. A speed not in the list gives -1, so the dialog
                // opens with no row checked.
                val current = speeds.indexOfFirst { it == activity.player.playbackParameters.speed }
                AlertDialog.Builder(activity)
                    .setTitle(R.string.player_speed)
                    .setSingleChoiceItems(speeds.map { "${it}x" }.toTypedArray(), current) { dialog, which ->
                        activity.player.setPlaybackSpeed(speeds[which])
                        dialog.dismiss()
                    }
                    .show()
            }
            12 -> {
                activity.controlsLocked = true
                // INVISIBLE keeps the lock button's space in the layout, while the unlock button
                // takes its place.
                activity.playerUnlockControls.visibility = View.INVISIBLE
                activity.unlockControlsButton.visibility = View.VISIBLE
                activity.setSystemUiVisible(false)
            }
            13 -> {
                activity.controlsLocked = false
                activity.unlockControlsButton.visibility = View.GONE
                activity.playerUnlockControls.visibility = View.VISIBLE
                // Restarts the hide timer so the controls that came back hide again.
                activity.scheduleHide()
            }
            else -> showSubtitlePicker()
        }
    }

    /**
     * Flattens the supported tracks of all audio groups into one list. Each entry is the index
     * into groups plus the track index, so a dialog row maps back to its track. selected ends at
     * the last selected track's row, or -1 if none is selected.
     */
    private fun chooseAudioTrack() {
        val player = activity.player
        val groups = player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
        val entries = ArrayList<Pair<Int, Int>>()
        val labels = ArrayList<String>()
        var selected = -1
        groups.forEachIndexed { g, group ->
            for (i in 0 until group.length) {
                if (!group.isTrackSupported(i)) continue
                val format = group.getTrackFormat(i)
                if (group.isTrackSelected(i)) selected = entries.size
                entries.add(g to i)
                // The fallback number is entries.size after the add, so it is 1-based: the third
                // unlabelled track shows "3".
                labels.add(format.label ?: format.language ?: "${entries.size}")
            }
        }
        // With no supported audio track, no dialog opens.
        if (entries.isEmpty()) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.player_audio_track)
            .setSingleChoiceItems(labels.toTypedArray(), selected) { dialog, which ->
                val (g, i) = entries[which]
                // setOverrideForType replaces any earlier audio override with this single track.
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .setOverrideForType(TrackSelectionOverride(groups[g].mediaTrackGroup, i))
                    .build()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Embedded tracks (language 0, link = the track's format id) first, then the server's
     * subtitles by language; DialogActionHandler 5 selects or downloads the clicked one.
     */
    private fun showSubtitlePicker() {
        // Without a subtitle menu helper the picker does not open.
        val menu = activity.subtitleMenuHelper ?: return
        val map = LinkedHashMap<Int, List<Any>>()
        val embedded = ArrayList<Any>()
        for (group in activity.player.currentTracks.groups) {
            if (group.type != C.TRACK_TYPE_TEXT) continue
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                val label = format.label ?: format.language ?: ""
                // The link is the track's format id, or an empty string when the id is null.
                embedded.add(SubtitleItems(0, false, format.id ?: "", 0.0, 0, listOf(label), ByteString.EMPTY))
            }
        }
        // Key 0 goes in first, and LinkedHashMap keeps insertion order, so embedded tracks list
        // first.
        if (embedded.isNotEmpty()) map[0] = embedded
        for ((language, items) in app.ui.widget.Holder.groupByLanguage(menu.subtitleData)) {
            // Server items under language 0 are skipped, so they neither replace nor mix with the
            // embedded ones.
            if (language != 0) map[language] = items
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_subtitle_picker, null)
        val progressBar = view.findViewById<ProgressBar>(R.id.subtitle_picker_progress)
        val list: RecyclerView = view.findViewById(R.id.subtitle_picker_list)
        // When nothing is chosen yet, a placeholder item stands in as the current selection.
        val selected = menu.subtitles ?: SubtitleItems(0, false, "", 0.0, -1, emptyList(), ByteString.EMPTY)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = ItemAdapter(map, selected, DialogActionHandler(5, menu, progressBar))
        AlertDialog.Builder(activity)
            .setTitle(R.string.player_subtitles)
            .setView(view)
            .show()
    }

    companion object {
        /** Pixels the subtitles move per position press. */
        const val MARGIN_STEP = 10
    }
}
