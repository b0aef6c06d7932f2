/*
 * If the reply succeeds and is not empty, a copy of [file] is made with the returned path as its
 * urn, and PlayerActivity opens on that copy. An empty reply or an HTTP error shows a toast
 * instead. Both callbacks return early if the activity is finishing.
 */
package app.data

import android.content.Intent
import android.os.Parcelable
import android.widget.Toast
import app.checksum.MediaFile
import com.priridex.app.UI.Activities.ItemActivity
import com.priridex.app.UI.Activities.PlayerActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the media path a trailer server resolved for [file] (kind 17: ItemActivity's trailer)
 * and plays it in PlayerActivity like any other file of the title.
 */
class CallbackHandler(
    private val activity: ItemActivity,
    private val file: MediaFile,
    private val kind: Int,
    private val flag: Boolean
) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val path = response.body()
        // This check comes before any toast or startActivity, so a closing activity gets no
        // further UI work.
        if (activity.isFinishing) return
        // A null body and an empty string are treated the same as an HTTP error.
        if (!response.isSuccessful || path.isNullOrEmpty()) {
            Toast.makeText(activity, "تریلر در دسترس نیست", Toast.LENGTH_SHORT).show()
            return
        }
        val playable = MediaFile(id = file.id, urn = path, description = file.description, titles = file.titles)
        val intent = Intent(activity, PlayerActivity::class.java)
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("File", playable as Parcelable)
        // If the activity has no genericTitle, Tid is sent as 0.
        intent.putExtra("Tid", activity.genericTitle?.id ?: 0L)
        activity.startActivity(intent)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        if (activity.isFinishing) return
        Toast.makeText(activity, "خطا در اتصال به سرور ..", Toast.LENGTH_SHORT).show()
    }
}
