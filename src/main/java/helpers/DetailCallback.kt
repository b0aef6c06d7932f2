package helpers

import app.checksum.ItemDetail
import com.priridex.app.UI.Activities.ItemActivity
import dialogs.MessageType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives /data/itemdetail/{id} for ItemActivity and hands the detail to the screen while it is
 * still alive. A cancelled request (the screen closed) shows nothing.
 */
class DetailCallback(private val activity: ItemActivity) : Callback<ItemDetail> {
    override fun onResponse(call: Call<ItemDetail>, response: Response<ItemDetail>) {
        if (activity.isFinishing || activity.isDestroyed) return
        val detail = response.body()
        if (!response.isSuccessful || detail == null) {
            activity.stopShimmers()
            activity.toast.show(MessageType.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            return
        }
        activity.bindItemDetail(detail)
    }

    override fun onFailure(call: Call<ItemDetail>, t: Throwable) {
        if (call.isCanceled || activity.isFinishing || activity.isDestroyed) return
        activity.stopShimmers()
        activity.toast.show(MessageType.ERROR, "خطا در اتصال به سرور ..")
    }
}
