package app.data

import android.view.View
import android.widget.Toast
import app.checksum.PreLoad
import app.core.AppConfig
import app.core.DispatchAction
import com.priridex.app.AppUtils
import com.priridex.app.Classess.Database.BinKeyValue
import app.fragments.ProductListFragment
import com.priridex.app.UI.Activities.MoreTitleActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of a request whose result goes to [action]; [kind] tells what [owner] is and how a
 * failure is shown:
 * 4 = AppConfig.fetchSettings (PreLoad is kept in AppConfig.Predefinition, the stored login is
 * checked, then action()),
 * 17 = a page of MoreTitleActivity, 18 = a page of ProductListFragment.
 */
class RequestRunner<T>(
    private val owner: Any,
    private val action: Any,
    private val kind: Int,
    private val flag: Boolean
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body: Any? = response.body()
        if (!response.isSuccessful || body == null) {
            fail()
            return
        }
        when (kind) {
            4 -> {
                AppConfig.Predefinition = body as PreLoad
                // The stored login (box record 1) is read and checked with the server before the
                // action runs (DispatchAction 0).
                DispatchAction(AppUtils.boxStore.boxFor(BinKeyValue::class.java), this, action as () -> Unit).invoke()
            }
            17 -> {
                val activity = owner as MoreTitleActivity
                if (activity.isFinishing) return
                activity.setLoading(false)
                (action as (Any?) -> Any?).invoke(body)
            }
            else -> {
                val fragment = owner as ProductListFragment
                fragment.loading = false
                (action as (Any?) -> Any?).invoke(body)
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        fail()
    }

    private fun fail() {
        when (kind) {
            4 -> {
                val activity = owner as android.app.Activity
                if (!activity.isFinishing) {
                    Toast.makeText(activity, "خطا در اتصال به سرور ..", Toast.LENGTH_LONG).show()
                }
            }
            17 -> {
                val activity = owner as MoreTitleActivity
                if (activity.isFinishing) return
                activity.setLoading(false)
                activity.Shimmer.visibility = View.GONE
                // The first page failing leaves nothing to show but the retry view.
                if (activity.items.isEmpty()) {
                    activity.Recyclerview.visibility = View.GONE
                    activity.Load_Error.visibility = View.VISIBLE
                }
            }
            else -> {
                val fragment = owner as ProductListFragment
                fragment.loading = false
                fragment.shimmer.visibility = View.GONE
                fragment.recyclerView.visibility = View.GONE
                fragment.loadError.visibility = View.VISIBLE
            }
        }
    }
}
