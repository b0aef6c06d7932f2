/*
 * Holds several ItemActivity callbacks in one function-typed class, and the constructor index
 * picks which one runs. Each branch casts its argument to the type it expects (TtiInfo, View,
 * MediaFile or Exception), so the caller must pass the matching object or the cast throws. Indexes
 * 0, 3 and 4 open a person's list, 2 requests an item by id, and 5 starts a persistent download
 * action whose errors come back through a new handler with index 6. Any other index opens or plays
 * a media file, and the result is Unit.
 */
package app.ui.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import app.checksum.MediaFile
import app.checksum.TtiInfo
import app.core.DispatchAction
import app.data.CallbackHandler
import app.network.ApiService
import app.network.ContentApi
import app.network.HttpClientFactory
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.MoreTitleActivity
import com.priridex.app.UI.Activities.PlayerActivity
import dialogs.MessageType
import helpers.runPersistentAction
import messages.MessageToaster

// The people lists are titled with the person's name.
private val TtiInfo.name: String get() = title1

class ItemActionHandler(private val activity: ItemActivity, private val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val item = p1 as TtiInfo
                activity.startActivity(Intent(activity, MoreTitleActivity::class.java).apply {
                    // The endpoint is built from the id, so id 42 gives "people/42". The title
                    // comes from the title1 extension above.
                    putExtra("endpoint", "people/${item.id}")
                    putExtra("title", item.name.toString())
                })
            }
            1 -> {
                p1 as View
                // backgroundAnimator stays null until PosterLoadListener with index 0 has stored
                // one, and the safe call skips the restart until then.
                activity.backgroundAnimator?.start()
            }
            2 -> {
                val item = p1 as TtiInfo
                // The activity is finished first; the toast and the request callback still use it
                // as their context.
                // Ids of zero or less get a toast and no network call.
                if (item.id <= 0) {
                    Toast.makeText(activity, "Invalid title ID", Toast.LENGTH_SHORT).show()
                } else {
                    activity.finish()
                    // A Retrofit service is created on each tap. The reply goes to a
                    // MessageToaster built on the activity.
                    HttpClientFactory.retrofit.create<ApiService>(ApiService::class.java)
                        .getItem(item.id.toLong())
                        .enqueue(MessageToaster(activity, false))
                }
            }
            3 -> {
                val item = p1 as TtiInfo
                activity.startActivity(Intent(activity, MoreTitleActivity::class.java).apply {
                    putExtra("endpoint", "people/${item.id}")
                    putExtra("title", item.name.toString())
                })
            }
            4 -> {
                val item = p1 as TtiInfo
                activity.startActivity(Intent(activity, MoreTitleActivity::class.java).apply {
                    putExtra("endpoint", "people/${item.id}")
                    putExtra("title", item.name.toString())
                })
            }
            5 -> {
                val file = p1 as MediaFile
                // A file without a urn does nothing.
                file.urn?.let {
                    val action = DispatchAction(3, it, activity)
                    val appCtx = activity.applicationContext
                    // The index 6 handler given here expects an Exception and shows an error toast
                    // for it.
                    runPersistentAction(appCtx, action, ItemActionHandler(activity, 6))
                }
            }
            6 -> {
                p1 as Exception
                MessageToaster.show(activity.toast, MessageType.ERROR, "خطا")
            }
            else -> {
                // Every index above 6 lands here. Social files are external links, and all other
                // files are handed to PlayerActivity.
                val file = p1 as MediaFile
                if (file.social) {
                    // A social file must carry a urn.
                    val urn = file.urn!!
                    if (file.lsFlag) {
                        // The last part after "=" is used as the key. For example, a urn ending in
                        // "?v=abc" yields "abc". The reply is handled by CallbackHandler with code
                        // 17.
                        HttpClientFactory.retrofit.create<ContentApi>(ContentApi::class.java)
                            .fetchPath(file.lsiText, "trailer", urn.split("=").last())
                            .enqueue(CallbackHandler(activity, file, 17, false))
                    } else {
                    // Try the YouTube app first, then fall back to the plain link
                    val appIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("vnd.youtube:" + urn.split("=").last())
                    ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    // The fallback opens the whole urn, not just the key.
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urn)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    try {
                        activity.startActivity(appIntent)
                    } catch (_: ActivityNotFoundException) {
                            activity.startActivity(webIntent)
                        }
                    }
                } else {
                    val intent = Intent(activity, PlayerActivity::class.java)
                    intent.putExtra("File", file as Parcelable)
                    // titleDetails must be loaded before a non-social file is played, because its
                    // id travels with the file as "Tid".
                    intent.putExtra("Tid", activity.titleDetails!!.id)
                    activity.startActivity(intent)
                }
            }
        }
        return Unit
    }
}
