package app.ui.handlers

import com.priridex.app.UI.Activities.HomeActivity
import kotlinx.coroutines.Dispatchers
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
            }
        } catch (e: Exception) {
            // Failures are ignored, cancellation included
            if (e is CancellationException) {
                // Job was cancelled
            }
        } finally {
            // Cleared on every exit path, so searchCall stays set only while a request is running.
            // A newer search has stored its own call by then: that one stays, so the next search can cancel it.
            if (activity.searchJob == kotlin.coroutines.coroutineContext[kotlinx.coroutines.Job]) activity.searchCall = null
        }
    }
}
