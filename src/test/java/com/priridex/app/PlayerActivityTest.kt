/*
 * Plays catalogue files in PlayerActivity under Robolectric, with native graphics, the decoders
 * from DeviceParts and a shadowed surface view, for a user that SignedIn.atHome sets up. play
 * builds the start intent and returns the controller, so tests can drive lifecycle steps such as
 * pause, stop and destroy themselves. Tests wait with runFor on the activity's player and then
 * check its position, video size and subtitles. They also check the watch records saved locally
 * and reported to ContentServer, the resume dialog, the lock, the speed and the resize mode.
 */
package com.priridex.app

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.checksum.MediaFile
import app.core.AppConfig
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedTitle
import com.priridex.app.UI.Activities.PlayerActivity
import device.DeviceParts
import dialogs.CustomDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.priridex.app.SignedIn.runFor
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ContentServer
import server.Media
import java.time.Duration

/** The player: a catalogue file plays, leaving reports the watch and Play again offers to resume, lock/speed/resize. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceParts.DeviceSurfaceView::class])
class PlayerActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInAtHome() {
        // Decoders are installed before any activity is created, so playback can start in every
        // test.
        DeviceParts.installDecoders()
        SignedIn.atHome("77aa00bb42c3d9c1", "player-test")
    }

    /** PlayerActivity as ItemActivity's Play starts it: the file as the server lists it, and the title id. */
    private fun play(tid: Long, quality: Int, extras: Intent.(MediaFile) -> Unit = {}): ActivityController<PlayerActivity> {
        // The file id comes from the title id and quality, and the urn and thumbnail paths from
        // that id, so the file matches one the server lists.
        val fid = Media.fileId(tid, 0, 0, quality)
        val file = MediaFile(id = fid, urn = Media.mediaPath(fid), vurnLabel = Media.thumbPath(fid))
        val intent = Intent(app, PlayerActivity::class.java).putExtra("File", file as Parcelable).putExtra("Tid", tid)
        // extras runs last, so a test can add or override intent data after File and Tid are set.
        intent.extras(file)
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
    }

    @Test
    fun catalogueFilePlaysThroughTheProxyAndItsPositionAdvances() {
        // An intent for this file's URI may bring its own subtitles (subs, subs.name).
        val srt = java.io.File(app.filesDir, "en.srt").apply { writeText("1\n00:00:00,000 --> 00:00:09,000\nHello\n") }
        val controller = play(1001, 0) { file ->
            data = android.net.Uri.parse("http://127.0.0.1:${AppConfig.serverPort}/${file.urn}")
            putExtra("subs", arrayOf<Parcelable>(android.net.Uri.fromFile(srt))).putExtra("subs.name", arrayOf("English"))
        }
        val player = controller.get().player
        // Waiting for a position above 1.5 s shows the stream is actually advancing and not merely
        // loaded.
        runFor(30_000) { player.isPlaying && player.currentPosition > 1500 }
        assertTrue(player.isPlaying)
        assertTrue(player.currentPosition > 1500)
        assertEquals(128, player.videoSize.width)
        // Only the labels are compared, and the list must hold just the one English track passed
        // in the intent.
        assertEquals(listOf("English"), player.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.map { it.label })
        // Picture-in-picture pauses the activity, and the video plays on in the window.
        controller.get().enterPictureInPictureMode(android.app.PictureInPictureParams.Builder().build())
        // After a pause in picture-in-picture, playWhenReady must still be true, so playback
        // carries on in the window.
        controller.pause()
        assertTrue(player.playWhenReady)
    }

    @Test
    fun leavingSavesAndReportsTheWatchAndPlayAgainResumesThere() {
        val fid = Media.fileId(1003, 0, 0, 1)
        val first = play(1003, 1)
        val a = first.get()
        // A position above 3.5 s makes the saved last position at least 3 seconds, as asserted
        // below.
        runFor(30_000) { a.player.currentPosition > 3500 }
        a.onBackPressed()
        a.onBackPressed() // the second press within 2 s leaves
        assertTrue(a.isFinishing)
        // Finishing alone does not run the lifecycle, so pause, stop and destroy are driven here
        // before the saved and reported watch is checked.
        first.pause().stop().destroy()

        // The watch is stored under the file id with the title id, the full length and the last
        // position, both in seconds.
        val watched = AppUtils.boxStore.boxFor(Watched::class.java).get(fid)
        assertEquals(1003L, watched.tid)
        assertEquals(Media.MEDIA_SECONDS, watched.length)
        assertTrue(watched.last >= 3)
        assertNotNull(AppUtils.boxStore.boxFor(WatchedTitle::class.java).get(1003))
        // The report reaches the server after leaving, so the test waits until the last report
        // names this file. Its fields must equal the stored record.
        runFor(10_000) { ContentServer.lastWatch?.fid == fid }
        val report = ContentServer.lastWatch!!
        assertEquals(listOf(1003L, fid, watched.length.toLong(), watched.last.toLong()), listOf(report.id, report.fid, report.length.toLong(), report.last.toLong()))

        val again = play(1003, 1).get()
        // Playing the same file again finds the saved position and shows a dialog tagged resume.
        runFor(5_000) { again.supportFragmentManager.findFragmentByTag("resume") != null }
        val dialog = again.supportFragmentManager.findFragmentByTag("resume") as CustomDialogFragment
        val yes = dialog.dialog!!.window!!.decorView.findViewWithText("\u0628\u0644\u0647 \u062d\u062a\u0645\u0627")
        yes.performClick()
        // The position is saved in seconds, so a saved 3 means the player must reach at least 3000
        // ms.
        runFor(10_000) { again.player.currentPosition >= watched.last * 1000L }
        assertTrue(again.player.currentPosition >= watched.last * 1000L)
    }

    /**
     * Returns the first view under this one whose text contains the given text, and throws if none
     * does.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }

    /**
     * A down and then an up 50 ms later at the same point make a tap; 500 ms of looper time then
     * lets the controller react.
     */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun lockStopsTouchesUntilUnlockAndSpeedAndResizeChangeThePlayer() {
        val a = play(1001, 1).get()
        val view = a.binding.playerView
        runFor(30_000) { a.player.isPlaying }
        view.showController()
        a.lockControlsButton.performClick()
        val controls = listOf(a.playbackSpeedButton, a.videoZoomButton, a.seekBar)
        assertTrue(a.unlockControlsButton.isShown)
        assertTrue(controls.none { it.isShown })
        tap(view)
        tap(view) // the controller comes back with the unlock button alone
        assertTrue(view.isControllerFullyVisible && a.unlockControlsButton.isShown)
        assertTrue(controls.none { it.isShown })
        a.unlockControlsButton.performClick()
        assertFalse(a.controlsLocked)
        assertTrue(controls.all { it.isShown })
        assertFalse(a.unlockControlsButton.isShown)

        a.playbackSpeedButton.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 4, 4)
        assertEquals(1.5f, a.player.playbackParameters.speed)

        a.videoZoomButton.performClick()
        assertEquals(3, view.resizeMode) // fill
        a.videoZoomButton.performLongClick()
        assertEquals(0, view.resizeMode) // the video's own size, fitted
        // After the long click the content frame takes the video's own 128-pixel width, the same
        // width the first test saw playing.
        assertEquals(128, a.exoContentFrameLayout.layoutParams.width)
    }
}
