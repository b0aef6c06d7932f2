package app.ui.handlers

import android.view.View
import com.priridex.app.UI.Activities.PlayerActivity
import settings.ResizeMode

/** Long press on the zoom button: the video at its own size (ResizeMode.CUSTOM). */
class PlayerControlListener(val activity: PlayerActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        activity.applyResizeMode(ResizeMode.CUSTOM, true)
        return true
    }
}
