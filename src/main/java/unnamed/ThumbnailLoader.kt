/*
 * Shows seek-preview thumbnails for a player by fetching a thumbnail index, which may be
 * zstd-compressed, and cutting frames out of sprite sheet bitmaps. load downloads and parses the
 * index on the IO dispatcher into cues. showAt then picks the cue for a playback position and
 * either crops its rectangle from a sheet in bitmapCache or asks loadBitmap to fetch the sheet
 * through Glide. Work runs in a Main-dispatcher scope under a SupervisorJob, so one failed
 * coroutine does not cancel the others. release sets cancelled, which every entry point checks
 * first, and tears the scope down, so the instance cannot be used again afterwards.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.priridex.app.UI.Activities.PlayerActivity
import app.core.AppConfig
import cues.ThumbnailCue
import app.ui.dialogs.DialogActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class ThumbnailLoader(
    @JvmField val activity: PlayerActivity,
    val imageView: ImageView,
    @JvmField val backgroundView: ImageView
) {

    @JvmField var baseUrl: String? = null
    @JvmField var cues: Array<ThumbnailCue>? = null
    @JvmField var ready = false
    @JvmField var cancelled = false

    @JvmField val client: OkHttpClient
    /**
     * Holds sheet bitmaps keyed by asset path; showAt reads the values as Bitmap.
     */
    @JvmField val bitmapCache = BitmapLruCache(2, 0.75f, true)
    @JvmField val scope: CoroutineScope
    /**
     * Asset paths whose Glide request has already started, so a sheet is not requested twice.
     */
    @JvmField val pending = ArrayList<String>()

    /** Whether the thumbnail index has been parsed. */
    val isReady: Boolean
        get() = ready

    init {
        client = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    fun release() {

        if (this.cancelled) return

        this.cancelled = true

        // The scope is cancelled first so that no coroutine resumes and touches the views.
        // cancelAll then aborts a blocking index call, and the catch in load ignores the resulting
        // IOException because cancelled is already set.
        this.scope.cancel()
        this.client.dispatcher.cancelAll()
        this.bitmapCache.clear()

        this.imageView.setImageDrawable(null)
        this.backgroundView.setImageDrawable(null)

        this.pending.clear()
        this.cues = null
        this.baseUrl = null
        this.ready = false

        Glide.with(activity).clear(imageView)
        Glide.with(activity).clear(backgroundView)
    }

    fun load(url: String) {

        if (this.cancelled || AppConfig.loaded) return

        // a/b/index.idx gives a/b/, and a URL with no slash, such as index, gives index/.
        val lastIndex = url.lastIndexOf("/")

        // Directory part of the URL, with a trailing slash
        baseUrl =
            (
                    if (lastIndex == -1) {
                        url
                    } else {
                        url.substring(0, lastIndex)
                    }
                    ) + "/"

        scope.launch {

            if (!isActive || cancelled)
                return@launch

            val request =
                Request.Builder()
                    .url(url)
                    .build()

            try {
                withContext(Dispatchers.IO) {
                    client.newCall(request).execute()
                        .use { response ->

                            if (!response.isSuccessful ||
                                cancelled ||
                                AppConfig.loaded
                            )
                                return@withContext

                            val stream =
                                response.body?.byteStream() ?: return@withContext

                            // The .zst suffix is matched ignoring case. The decoded stream is
                            // closed by its own use block and the response body by the outer one.
                            if (url.endsWith(".zst", true)) {
                                stream.zstdDecode()
                                    .use { decodeIs ->
                                        parseThumbnailIndex(decodeIs)
                                    }
                            } else {
                                parseThumbnailIndex(stream)
                            }

                            // ready turns true only if cues is set after parsing; otherwise
                            // isReady stays false.
                            if (cues != null) {
                                ready = true
                            }
                        }
                }
            } catch (e: Exception) {
                // A network failure schedules another attempt 2 s later unless released; an index
                // that does not parse is not fetched again.
                if (!cancelled && e is java.io.IOException) {
                    scheduleRetry(this@ThumbnailLoader, url)
                }
            }
        }
    }

    fun showAt(positionMs: Long) {

        if (cancelled) return

        val time = positionMs.toInt()
        // lastOrNull takes the last match in array order, so this is the latest cue only when cues
        // are sorted by startMs. A position before the first cue changes nothing.
        val arrCues = cues ?: return
        // Latest cue that starts at or before the given time
        val imgRect =
            arrCues.lastOrNull { thumbnailCue ->
                thumbnailCue.startMs <= time
            } ?: return

        val key = imgRect.key

        // A cached sheet is cropped at once; a missing one goes to loadBitmap with
        // DialogActionHandler(3, this, imgRect) as the callback.
        if (bitmapCache.containsKey(key)) {
            try {
            val sprite =
                (
                        bitmapCache[key]?.let { bitmap ->
                            Bitmap.createBitmap(
                                bitmap as Bitmap,
                                imgRect.left,
                                imgRect.top,
                                imgRect.width,
                                imgRect.height
                            )
                        }
                        )
            imageView.setImageBitmap(sprite)
            backgroundView.setImageBitmap(sprite)
            } catch (e: IllegalArgumentException) {
                // A rectangle outside the sheet leaves the images as they are, as in DialogActionHandler 3.
            }
        } else {
            loadBitmap(key, DialogActionHandler(3, this, imgRect))
        }
    }

    /**
     * A cached sheet calls the callback synchronously. Otherwise Glide loads it into a
     * ThumbnailLoadTarget given the path and callback, caching both the source and the decoded
     * result on disk.
     */
    fun loadBitmap(
        assetPath: String,
        imageReadyCallback: (Any?) -> Any?
    ) {

        if (this.cancelled || AppConfig.loaded) return

        if (assetPath in this.pending) return

        val bitmap =
            this.bitmapCache[assetPath]

        if (bitmap != null) {
            imageReadyCallback(bitmap)
            return
        }

        this.pending.add(assetPath)

        Glide.with(this.activity).asBitmap().load(assetPath)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .into(ThumbnailLoadTarget(this, assetPath, imageReadyCallback))
    }

    companion object {

        /**
         * The retry runs in the loader's scope, so release drops a waiting retry. load also
         * rechecks cancelled and AppConfig.loaded before fetching again.
         */
        @JvmStatic fun scheduleRetry(o: ThumbnailLoader, file: String) {

            if (o.cancelled || AppConfig.loaded) return

            o.scope.launch {
                // Retry after delay
                delay(2000)

                o.load(file)
            }
        }
    }
}
