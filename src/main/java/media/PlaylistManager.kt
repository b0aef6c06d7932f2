package media

import android.net.Uri

/** The player's playlist: the URIs to play in order and the current one. */
class PlaylistManager(val mode: Int) {
    val playlist = ArrayList<Uri>()
    var currentItem: Uri? = null
    var currentUri: Uri? = null

    /** Index of the current item in the playlist, -1 when it is not in it. */
    fun currentIndex(): Int = playlist.indexOf(currentUri ?: currentItem)

    override fun toString(): String = "PlaylistManager(size=${playlist.size}, current=$currentUri)"
}
