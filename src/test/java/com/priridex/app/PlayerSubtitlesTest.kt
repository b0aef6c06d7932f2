/*
 * Drives PlayerActivity under Robolectric for a signed-in user. Each test starts the player on the
 * first file of title 1003, fetched from the content server, then pumps the main looper with
 * runFor until the subtitle renderer, the thumbnail manager or the shown cues reach the expected
 * state. Setup must run in order: decoders are installed and the user reaches Home before any
 * player is built. Shown text is read from SubtitleView's private cues field, so assertions check
 * what the view would draw. Subtitle tests pause and seek first, so the line due at a fixed
 * position stays on screen while the looper runs.
 */
package com.priridex.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.media3.common.text.Cue
import androidx.media3.ui.SubtitleView
import androidx.recyclerview.widget.RecyclerView
import app.checksum.MediaFile
import app.checksum.TitleFiles
import com.priridex.app.UI.Activities.PlayerActivity
import device.DeviceParts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.priridex.app.SignedIn.http
import com.priridex.app.SignedIn.runFor
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.Media
import subtitle.SubtitleItems

/** The player's server subtitles, the subtitle picker and the seek thumbnails, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceParts.DeviceSurfaceView::class])
class PlayerSubtitlesTest {

    /**
     * A getter rather than a stored value, because Robolectric gives each test its own
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInAtHome() {
        DeviceParts.installDecoders()
        // The first argument is written as the ANDROID_ID. The second is the device name that the
        // bot registers and that /init/tauth is asked to log in.
        SignedIn.atHome("5e1f00aa42c3d9b8", "player-test")
    }

    /** The player as the title page starts it: the title's first file and its id. */
    private fun play(titleId: Long): PlayerActivity {
        // Fails with a NullPointerException if the reply has no items, and with
        // NoSuchElementException if the title has no files.
        val file: MediaFile = TitleFiles.ADAPTER.decode(http("/Ca8d5/data/files/$titleId")).items!!.files.first()
        // setup() takes the activity through create, start and resume, so the player and its
        // listeners exist when this returns.
        val intent = Intent(app, PlayerActivity::class.java).putExtra("File", file as Parcelable).putExtra("Tid", titleId)
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    /** The text of the cues the SubtitleView shows now. */
    private fun shown(a: PlayerActivity): String {
        // Reflection on a private field of the media3 view, so this breaks if the library renames
        // cues.
        val f = SubtitleView::class.java.getDeclaredField("cues").apply { isAccessible = true }
        // Cue texts are joined with newlines, so two cues at once read as two lines and never
        // equal a single expected line; no cues gives an empty string.
        @Suppress("UNCHECKED_CAST")
        return (f.get(a.binding.playerView.subtitleView) as List<Cue>).joinToString("\n") { it.text.toString() }
    }

    /**
     * Playback reached READY and the player's listener fetched the server's list and the preferred
     * subtitle (the renderer holds its cues); then the user pauses at [ms].
     */
    private fun subtitleLoadedThenPausedAt(a: PlayerActivity, ms: Long) {
        // runFor returns quietly on timeout, so the assert below is what fails, and it prints the
        // menu's data to help diagnose.
        runFor(20_000) { a.srtRenderer.linked != null }
        assertTrue("subtitle cues loaded (menu ${a.subtitleMenuHelper?.subtitleData})", a.srtRenderer.linked != null)
        // Pausing before the seek keeps the position at ms while later runFor calls pump the
        // looper; playing on would move past the cue under test.
        a.player.pause()
        a.player.seekTo(ms)
    }

    @Test
    fun serverSubtitlesShowThePreferredLanguageLineDueAtThePosition() {
        val a = play(1003) // subtitles in English (7) and Persian (8)
        subtitleLoadedThenPausedAt(a, 2500)
        // At 2500 ms the line of the preferred track (Persian, language 8) is expected.
        runFor(15_000) { shown(a) == "سلام" }
        assertEquals("سلام", shown(a))
        assertEquals("2", a.external_subtitle_text.text.toString())
        assertEquals(View.VISIBLE, a.external_subtitle.visibility)
        // Cues are already loaded and the player is still paused, so two seconds is enough for the
        // later line at 4500 ms to replace the first.
        a.player.seekTo(4500)
        runFor(2_000) { shown(a) == "این یک زیرنویس نمونه است" }
        assertEquals("این یک زیرنویس نمونه است", shown(a))
    }

    @Test
    fun pickingTheOtherLanguageSwitchesTheTextAndSizeButtonSavesItsPref() {
        val a = play(1003)
        subtitleLoadedThenPausedAt(a, 2500)
        runFor(15_000) { shown(a) == "سلام" }
        // The click opens the picker dialog, and idling the looper lets it show before it is read.
        a.external_subtitle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.subtitle_picker_list)
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null so the !! below throws. The 1600-pixel
        // height must fit every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1600)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
        // The adapter's onItemClick is used as the list of row items and indexed by each holder's
        // position; the English row is the one whose item is SubtitleItems with language 7.
        val english = rows.first { (list.adapter as unnamed.ItemAdapter).let { ad -> (ad.onItemClick as List<*>)[it.bindingAdapterPosition] }.let { r -> r is SubtitleItems && r.language == 7 } }
        english.itemView.performClick()
        // The position is still 2500 ms, so the English track's line at that time is expected.
        runFor(15_000) { shown(a) == "Hello" }
        assertEquals("Hello", shown(a))
        assertEquals(7, a.subtitleMenuHelper!!.subtitles!!.language)

        // The size is read before the click, so the saved value must be exactly one more. Because
        // getInt defaults to 0, a missing key fails the assertion unless the size was -1.
        val size = a.playerPreferences.subtitleTextSize
        a.FontButtonPlus.performClick()
        assertEquals(size + 1, a.prefs.getInt("PlayerStyleTextSize", 0))
    }

    @Test
    fun scrubbingShowsTheTileOfThatSecond() {
        val a = play(1003)
        runFor(15_000) { a.thumbnailManager.isReady }
        assertTrue("thumbnail index loaded", a.thumbnailManager.isReady)
        val file = a.mediaFile!!
        // Second 5 and then second 2, so a backwards scrub is checked as well.
        for (second in listOf(5, 2)) {
            var bitmap: Bitmap? = null
            runFor(10_000) {
                // Adding 300 ms lands inside the second. The call repeats because the tile's sheet
                // may still be loading, so early calls can leave the image empty or show the
                // previous tile.
                a.updateSeekPreview(second * 1000L + 300) // each move of the scrub, as the time bar's listener calls it
                bitmap = (a.ImageView_Thumb.drawable as? BitmapDrawable)?.bitmap
                // Masking with 0xFFFFFF drops alpha, so only the RGB colour of the tile's pixel at
                // (80, 45) is compared.
                bitmap != null && bitmap!!.getPixel(80, 45) and 0xFFFFFF == Media.frameColour(file.id, second)
            }
            val t = a.thumbnailManager
            // On timeout, the message lists the cached sheets and pending loads.
            assertTrue("tile shown (sheets ${t.bitmapCache.keys}, pending ${t.pending})", bitmap != null)
            // The width equals TILE_W, so the view shows one cropped tile rather than a whole
            // sheet.
            assertEquals(Media.TILE_W, bitmap!!.width)
            assertEquals(Media.frameColour(file.id, second), bitmap!!.getPixel(80, 45) and 0xFFFFFF)
        }
    }
}
