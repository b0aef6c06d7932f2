package app.ui.handlers

import android.widget.Toast
import com.priridex.app.UI.Activities.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class HomeLoadJob(private val activity: HomeActivity) {
    suspend fun load() {
        try {
            val call = activity.contentApi.search(activity.query, activity.selectedTypeIndex, 1)
            activity.searchCall = call
            // The blocking execute() runs on the IO dispatcher, while showResults runs back on the
            // caller's context.
            val response = withContext(Dispatchers.IO) { call.execute() }
            if (response.isSuccessful) {
                response.body()?.let { HomeActivity.showResults(activity, it) }
            } else {
                Toast.makeText(activity, "خطا در اتصال به سرور ..", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Cancellation (a newer search, whose cancelled call fails too) goes on up; any other
            // failure is told to the user.
            if (e is CancellationException) {
                throw e
            }
            currentCoroutineContext().ensureActive()
            Toast.makeText(activity, "خطا در اتصال به سرور ..", Toast.LENGTH_SHORT).show()
        } finally {
            // Cleared on every exit path, so searchCall stays set only while a request is running.
            // A newer search has stored its own call by then: that one stays, so the next search can cancel it.
            if (activity.searchJob == kotlin.coroutines.coroutineContext[kotlinx.coroutines.Job]) activity.searchCall = null
        }
    }
}
