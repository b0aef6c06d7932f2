package app.ui.handlers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Callback of the watch report (POST /Ca8d5/operator/watch). The record is already stored in
 * ObjectBox (and synced later), so a failure is only logged.
 */
class WatchReportCallback : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) Timber.d("Watch report failed: ${response.code()}")
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        Timber.e(t)
    }
}
