package com.priridex.app

import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import com.facebook.shimmer.ShimmerFrameLayout
import com.priridex.app.services.Interfaces
import java.util.Collections

/**
 * App helpers: start-up native loading, push topics, the shimmer finder, player seeks.
 */
object AppHelpers {
    /** Topics this install is subscribed to. */
    @JvmStatic
    val topics: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** Loads the native library (its class initialiser) before oskol makes the first native call. */
    @JvmStatic
    fun loadNativeLibrary() {
        Interfaces.instance
    }

    /** Subscribes to the push topic of a content type ("g1".."g5"). */
    @JvmStatic
    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    /** Every ShimmerFrameLayout in the tree under [root], depth first. */
    @JvmStatic
    fun findShimmers(root: View): ArrayList<Any?> {
        val found = ArrayList<Any?>()
        fun walk(view: View) {
            if (view is ShimmerFrameLayout) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** Seeks forward to [target] ms; with [sync] it snaps to the next key frame. */
    @JvmStatic
    fun seekForward(player: Player, target: Long, sync: Boolean) = seek(player, target, if (sync) SeekParameters.NEXT_SYNC else SeekParameters.EXACT)

    /** Seeks back to [target] ms; with [sync] it snaps to the previous key frame. */
    @JvmStatic
    fun seekBack(player: Player, target: Long, sync: Boolean) = seek(player, target, if (sync) SeekParameters.PREVIOUS_SYNC else SeekParameters.EXACT)

    private fun seek(player: Player, target: Long, parameters: SeekParameters) {
        if (player is ExoPlayer) player.setSeekParameters(parameters)
        player.seekTo(target)
    }
}
