// Stand-in names in app.player for app/extractor/ExtractorTask: TrackSet = media3's
// Tracks as the merged Tracks.toBundle role reads it (groups, and GROUPS_KEY its bundle key); ResourceHolder = a holder
// of a resource that the merged release role frees.
package app.player

import androidx.media3.common.Tracks

class TrackSet(tracks: Tracks) {
    @JvmField val groups: List<Tracks.Group> = tracks.groups

    companion object {
        const val GROUPS_KEY = "0"
    }
}

fun interface Releasable {
    fun release()
}

class ResourceHolder(@JvmField val resource: Releasable)
