package app.data

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import app.entity.EntityBox
import com.priridex.app.Classess.Database.Like
import com.priridex.app.R
import com.priridex.app.UI.Activities.ItemActivity
import dialogs.MessageType
import kotlin.jvm.internal.Ref
import messages.MessageToaster
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of POST /operator/like (kind 21, ItemActivity's heart button). On success the like is
 * stored in (or removed from) the local box under the title's id and the heart shows the new state;
 * on failure an error toast is shown. The loading dialog is closed either way.
 */
class ToggleCallback(
    private val activity: ItemActivity,
    private val box: EntityBox,
    private val timestamp: Ref.LongRef,
    private val kind: Int,
    private val flag: Boolean
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        activity.Loading.dismiss()
        if (!response.isSuccessful) {
            onFailure(call, RuntimeException("HTTP " + response.code()))
            return
        }
        val id = activity.genericTitle?.id ?: return
        val heart = activity.btn_Heart
        if (heart.tag == "1") {
            box.remove(id)
            heart.alpha = 1f
            heart.clearColorFilter()
            heart.tag = "0"
        } else {
            box.put(Like(id, 1L, timestamp.element))
            heart.alpha = 0.8f
            heart.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN)
            heart.tag = "1"
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        activity.Loading.dismiss()
        MessageToaster(activity).show(MessageType.ERROR, "خطا در ثبت علاقه‌مندی")
    }
}
