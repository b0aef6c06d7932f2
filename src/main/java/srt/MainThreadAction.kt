/*
 * Wraps a target object and an integer kind into a no-argument function. Invoking it casts the
 * target to the type that kind expects and runs one UI or paging step on it: hiding a progress
 * bar, reporting the activity as fully drawn, calling a wrapped function, setting a RecyclerView
 * layout manager, checking picture-in-picture support, or requesting the next page of a list
 * fragment. If the kind and the target type do not match, the cast throws ClassCastException when
 * the function is invoked, not when it is built.
 */
package srt

import android.content.pm.PackageManager
import android.view.View.GONE
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.UI.Activities.MoreTitleActivity
import com.priridex.app.UI.Activities.PlayerActivity
import app.core.AppConfig
import app.fragments.ItemListFragment
import app.fragments.ListFragment
import app.fragments.ListLoadedCallback
import app.fragments.PageResultCallback

// Runs one of several small callbacks, selected by kind.
class MainThreadAction(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Kind 1 returns null and kind 4 returns a Boolean. Every other branch, and any kind
        // outside 0 to 6, ends by returning Unit.
        when (kind) {
            0 -> (target as ProgressBar).setVisibility(GONE)
            1 -> {
                (target as ComponentActivity).reportFullyDrawn()
                return null
            }

            // The wrapped function's own result is discarded, so this kind still yields Unit.
            2 -> (target as () -> Any?).invoke()

            3 -> {
                val ready = AppConfig.ready
                val activity = target as MoreTitleActivity
                // When AppConfig.ready is set, the activity builds its own manager. Otherwise a
                // vertical (orientation 1), non-reversed LinearLayoutManager is used.
                val manager =
                    if (ready) MoreTitleActivity.createLayoutManager(activity) else LinearLayoutManager(activity, 1, false)
                val recyclerView: RecyclerView = activity.Recyclerview
                recyclerView.setLayoutManager(manager)
            }

            4 -> {
                return (target as PlayerActivity).packageManager
                    .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            }

            5 -> {
                val fragment = target as ListFragment
                // The guard stops overlapping or past-the-end requests. The page counter is
                // pre-incremented, so page 2 becomes 3 and page 3 is requested. The counter
                // advances only when a request is actually made.
                if (!fragment.loading && fragment.hasMore) {
                    fragment.requestPage(
                        ++fragment.page,
                        ListLoadedCallback(fragment, 1)
                    )
                }
            }

            6 -> {
                val itemFragment = target as ItemListFragment
                // This matches kind 5, but it is gated on loadedOnce instead of hasMore.
                if (!itemFragment.loading && itemFragment.loadedOnce) {
                    itemFragment.loadPage(
                        ++itemFragment.page,
                        PageResultCallback(itemFragment, 1)
                    )
                }
            }

        }
        return Unit
    }
}
