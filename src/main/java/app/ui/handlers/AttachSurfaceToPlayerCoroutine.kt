package app.ui.handlers

import android.view.SurfaceView
import android.view.ViewGroup

import androidx.media3.common.C
import androidx.media3.common.MediaItem

import com.priridex.app.UI.Activities.PlayerActivity

suspend fun attachSurfaceToPlayer(activity: PlayerActivity, mediaItem: MediaItem) {
    // C.TIME_UNSET starts the item at its default position.
    activity.player.setMediaItem(mediaItem, C.TIME_UNSET)

    activity.player.playWhenReady = activity.resumeOnStart

    activity.player.prepare()
}
