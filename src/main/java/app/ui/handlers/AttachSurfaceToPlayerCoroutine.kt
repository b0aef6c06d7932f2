package app.ui.handlers

import android.view.SurfaceView
import android.view.ViewGroup

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource

import com.priridex.app.UI.Activities.PlayerActivity

suspend fun attachSurfaceToPlayer(activity: PlayerActivity, mediaItem: MediaItem, mediaSource: MediaSource? = null) {
    // C.TIME_UNSET starts the item at its default position; a source built with its own data source is set as it is.
    if (mediaSource != null) (activity.player as ExoPlayer).setMediaSource(mediaSource, C.TIME_UNSET)
    else activity.player.setMediaItem(mediaItem, C.TIME_UNSET)

    activity.player.playWhenReady = activity.resumeOnStart

    activity.player.prepare()
}
