// Stand-in: the cast framework's bitmap-fetch parts (play-services-cast-framework, not in the build) as app/cast's copies
// name them: FetchListener = the fetcher's listener, FetchBitmapService = IFetchBitmapTask, ProgressPublisher =
// IFetchBitmapTaskProgressPublisher, BitmapFetchTask = FetchBitmapTask (an AsyncTask that loads the Uri's image, scaled
// down to fit width x height when both are set, and hands it to the fetcher's listener).
package app.cast

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.IInterface
import java.net.URL

interface FetchListener {
    fun onBitmapFetched(bitmap: Bitmap?)
}

interface FetchBitmapService : IInterface

interface ProgressPublisher : IInterface

@Suppress("DEPRECATION")
class BitmapFetchTask(context: Context, private val width: Int, private val height: Int,
                      private val fetcher: BitmapFetcher?) : AsyncTask<Uri, Long, Bitmap?>() {
    private val context: Context = context.applicationContext

    override fun doInBackground(vararg uris: Uri): Bitmap? {
        val uri = uris.firstOrNull() ?: return null
        val bitmap = try {
            val stream = if (uri.scheme == "http" || uri.scheme == "https") URL(uri.toString()).openStream()
                         else context.contentResolver.openInputStream(uri)
            stream?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) { null } ?: return null
        if (width <= 0 || height <= 0 || (bitmap.width <= width && bitmap.height <= height)) return bitmap
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
            (bitmap.height * scale).toInt().coerceAtLeast(1), true)
    }

    override fun onPostExecute(result: Bitmap?) {
        val fetcher = fetcher ?: return
        fetcher.listener?.onBitmapFetched(result)
        fetcher.fetchTask = null
    }

    private fun progress(current: Long, total: Long) = publishProgress(current, total)

    companion object {
        @JvmStatic fun publishProgress(task: BitmapFetchTask, current: Long, total: Long) {
            task.progress(current, total)
        }
    }
}
