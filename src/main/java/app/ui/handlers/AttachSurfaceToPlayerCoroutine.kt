package app.ui.handlers

import android.view.SurfaceView
import android.view.ViewGroup

import androidx.media3.common.C
import androidx.media3.common.MediaItem

import com.priridex.app.UI.Activities.PlayerActivity

suspend fun attachSurfaceToPlayer(activity: PlayerActivity, mediaItem: MediaItem) {
    activity.surfaceView = SurfaceView(activity).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    // The player gets the new surface before it is added to the frame.
    activity.player.setVideoSurfaceView(activity.surfaceView)

    // Index 0 places the surface beneath the frame's other children, so overlays stay on top.
    activity.exoContentFrameLayout.addView(activity.surfaceView, 0)

    // C.TIME_UNSET starts the item at its default position.
    activity.player.setMediaItem(mediaItem, C.TIME_UNSET)

    activity.player.playWhenReady = activity.resumeOnStart

    activity.player.prepare()
}
