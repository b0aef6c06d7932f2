package app.ui.handlers

import android.graphics.drawable.Drawable
import android.view.View
import animation.BackgroundAnimator
import com.priridex.app.UI.Activities.ItemActivity

class PosterLoadListener(private val activity: ItemActivity, private val index: Int) {
    fun onPosterReady(dataSource: Int, resource: Any?, model: Any) {
        when (index) {
            // The animator is kept on the activity so that ItemActionHandler index 1 can start it
            // again later.
            0 -> { val drawable = resource as Drawable?
                val bgView = activity.background
                val b = BackgroundAnimator().apply { target = bgView }
                activity.backgroundAnimator = b
                b.start()
            }
            else -> { val drawable = resource as Drawable?
                activity.PosterLayout.visibility = View.VISIBLE
            }
        }
    }
}
