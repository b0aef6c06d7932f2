package app.data

import app.ui.widget.Holder
import io.airlift.compress.zstd.ZstdInputStream
import srt.SrtRenderer
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import srt.SrtParser
import java.io.File

/**
 * Retrofit callback of a subtitle download (GET /Ca8d5/srt/{path}, a zstd-compressed SRT).
 * Kind 11: the body is unpacked to cacheDir/subtitles (emptied when the player is released),
 * parsed into SrtCues and handed to the holder's renderer; then [action] runs (it hides the
 * picker's progress or records the chosen subtitle). Kind 11 is the only kind; [flag] is kept
 * as its callers pass it.
 */
class ResultCallback(
    val holder: Any,
    val action: () -> Any?,
    val kind: Int,
    val flag: Boolean
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            try {
                val menu = holder as Holder
                val dir = File(menu.activity.cacheDir, "subtitles")
                if (!dir.exists()) dir.mkdirs()
                val name = call.request().url.pathSegments.lastOrNull().orEmpty().removeSuffix(".zst")
                val file = File(dir, name.ifEmpty { "subtitle.srt" })
                body.byteStream().use { raw ->
                    val input = if (call.request().url.encodedPath.endsWith(".zst", true)) ZstdInputStream(raw) else raw
                    input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
                }
                (menu.linked as SrtRenderer).load(SrtParser.parse(file))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        action()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        t.printStackTrace()
        action()
    }
}
