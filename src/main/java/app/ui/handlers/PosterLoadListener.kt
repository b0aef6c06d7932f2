/*
 * A Glide listener for ItemActivity images, with its action picked by index. Index 0 builds a
 * BackgroundAnimator on the activity's background view and starts it. Any other index makes
 * PosterLayout visible. onResourceReady passes the data source's ordinal to onPosterReady and
 * returns false, so Glide still sets the image on its target. A failed load also returns false and
 * leaves handling to Glide.
 */
package app.ui.handlers

import android.graphics.drawable.Drawable
import android.view.View
import animation.BackgroundAnimator
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.priridex.app.UI.Activities.ItemActivity

class PosterLoadListener(private val activity: ItemActivity, private val index: Int) : RequestListener<Drawable> {
    fun onPosterReady(dataSource: Int, resource: Any?, model: Any) {
        when (index) {
            0 -> { val drawable = resource as Drawable?
                val bgView = activity.background
                val animator = BackgroundAnimator().apply { target = bgView }
                // Storing the animator lets ItemActionHandler with index 1 restart it later.
                activity.backgroundAnimator = animator
                animator.start()
            }
            else -> { val drawable = resource as Drawable?
                activity.PosterLayout.visibility = View.VISIBLE
            }
        }
    }

    /** Glide's ready callback: runs this listener's action and lets Glide set the image. */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onPosterReady(dataSource.ordinal, resource, model)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
}
