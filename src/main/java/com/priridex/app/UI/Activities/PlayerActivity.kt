/*
 * Runs a full-screen video player screen. onCreate inflates the layout, binds the overlay views
 * and control buttons, and creates the gesture, volume, brightness and thumbnail helpers. Each
 * onStart builds a new ExoPlayer with its track selector, media session and optional loudness
 * boost, then wires listeners and subtitle styling. Unless AppConfig.loaded is set, it also loads
 * the stream from a local HTTP address on AppConfig.serverPort and offers to resume from a saved
 * position. onStop and onDestroy tear the player down through releasePlayer, which calls
 * saveWatchProgress to write the local Watched and WatchedTitle records and report them to the
 * server. Keys, gestures and scrubbing change volume, position and controller visibility, and each
 * shows a short overlay whose hide job is kept in a field so a later change can cancel it.
 */
package com.priridex.app.UI.Activities

import androidx.media3.session.MediaSession
import androidx.media3.session.CacheBitmapLoader

import androidx.media3.datasource.DataSourceBitmapLoader

import androidx.media3.common.Player
import androidx.media3.common.VideoSize

import androidx.media3.exoplayer.DefaultLoadControl

import androidx.media3.exoplayer.upstream.DefaultAllocator

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.accessibility.CaptioningManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView

import app.network.ContentApi
import app.network.HttpClientFactory

import app.core.AppConfig
import app.core.SecureBaseActivity

import com.google.android.material.textview.MaterialTextView
import com.priridex.app.R
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedTitle

import databinding.ActivityPlayerBinding

import dialogs.CustomDialogFragment
import dialogs.MessageType

import gestures.PlayerGestureHelper

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.google.android.material.color.DynamicColors

import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

import androidx.core.view.WindowCompat
import androidx.media3.common.AudioAttributes

import kotlinx.coroutines.Job

import managers.BrightnessManager
import managers.PlayerApi
import managers.VolumeManager

import media.CastReceiver
import media.PlaylistManager

import messages.MessageToaster

import app.checksum.MediaFile

import srt.SrtRenderer

import srt.MainThreadAction

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.ui.handlers.delayedHideStatusLayout
import app.ui.handlers.delayedHideIndicatorLayout
import playback.HideControlsRunnable
import playback.PlayerClickListener
import app.ui.handlers.PlayerControlListener
import app.ui.handlers.PlayerEventHandler
import app.ui.handlers.PlayerEventListener
import app.ui.handlers.PlayerTouchListener
import app.ui.handlers.resolveMediaSource
import app.ui.handlers.LayoutBuilder
import playback.SeekPreviewListener
import app.ui.handlers.showLoadingText
import app.ui.handlers.TimeBarScrubListener
import app.ui.handlers.WatchReportCallback
import app.compat.CompatUtils
import android.util.TypedValue
import androidx.media3.common.C
import androidx.media3.ui.CaptionStyleCompat

import preferences.PlayerPreferences

import settings.AppSettings
import typography.FontFamilyType
import settings.ResizeMode

import tuples.Quadruple

import unnamed.ThumbnailLoader

import utils.PlayerUtils

import visibility.ControllerVisibilityListener

/**
 * Most lateinit fields below are first set in onCreate (views, managers, playerApi) or in onStart
 * (player, trackSelector, srtRenderer, hideHandler, hideRunnable), so reading one from a callback
 * that runs before that step throws UninitializedPropertyAccessException.
 */
@SuppressLint("UnsafeOptInUsageError")
class PlayerActivity : SecureBaseActivity(false) {

    val self = this

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Starts a hide job only while the volume overlay is visible, and the new job replaces
         * whatever volumeHideJob held; onKeyUp calls this after each release of a volume or
         * up/down key.
         */
        @JvmStatic
        fun scheduleVolumeHide(activity: PlayerActivity) {
            // The job is kept so showVolumeOverlay can cancel it if the volume
            // changes again within 1000 ms.
            if (activity.binding.volumeGestureLayout.visibility == View.VISIBLE) {
                activity.volumeHideJob = activity.lifecycleScope.launch {
                    delayedHideIndicatorLayout(1000L, activity)
                }
            }
        }
    }

    var isFirstLaunch = false
    /**
     * Time in ms of the last back press that showed the exit hint; because it starts at 0, the
     * first press always shows the hint instead of exiting.
     */
    var lastBackPressTime: Long = 0

    val appSettings = AppSettings()
    /**
     * Read in onStart for brightness, decoder, language, audio focus and boost options; onStart
     * also copies the saved subtitle position, font, size and style index onto it, and
     * applySubtitleStyle then reads them.
     */
    val playerPreferences = PlayerPreferences()

    /**
     * Rebuilt on every onStart with the preferred audio and subtitle languages and handed to the
     * new player.
     */
    lateinit var trackSelector: DefaultTrackSelector
    /**
     * onNewIntent empties its playlist and clears currentItem; playUri sets currentItem before
     * loading.
     */
    lateinit var playlistManager: PlaylistManager
    lateinit var player: Player
    /**
     * Null until onStart builds it and null again after releasePlayer; it also stays null if
     * building the session throws in onStart.
     */
    var mediaSession: MediaSession? = null
    lateinit var playerApi: PlayerApi

    /**
     * Built in each onStart over the current player and the player view's subtitle view;
     * prepareForNext stops it between items.
     */
    lateinit var srtRenderer: SrtRenderer
    var subtitleMenuHelper: app.ui.widget.Holder? = null

    var isSeeking = false
    /**
     * Set in releasePlayer from the player's playWhenReady just before release, so it records
     * whether playback was meant to be running.
     */
    var resumeOnStart = true
    /**
     * prepareForNext sets it back to false for each new playlist item.
     */
    var isInitialized = false
    /**
     * Gates saveWatchProgress: a save happens only while this is true, and each call that passes
     * the id check sets it back to false, so a second call writes nothing until it is set again.
     */
    var shouldSaveProgress = false
    /**
     * Position where a run of key seeks started, used for the bracketed delta in the seek overlay;
     * -1L means no anchor is recorded yet.
     */
    var seekAnchorPosition = -1L

    lateinit var exoContentFrameLayout: AspectRatioFrameLayout
    /**
     * Read only by resize mode ordinal 3, which sizes the content frame to its width and height.
     */
    var customVideoSize: VideoSize? = null

    /**
     * While true, onUserLeaveHint does not enter picture-in-picture, and leaving
     * picture-in-picture keeps playerUnlockControls hidden.
     */
    var controlsLocked = false
    var lastOrientation: Int? = null
    /**
     * Subtitle controls found inside the player view's controller in onCreate; their click
     * listeners are attached in every onStart.
     */
    lateinit var FontButton: ImageButton
    lateinit var FontButtonPlus: ImageButton
    lateinit var FontButtonMinus: ImageButton
    lateinit var FontButtonUp: ImageButton
    lateinit var FontButtonDown: ImageButton
    lateinit var FontButtonTheme: ImageButton

    /**
     * Set in onStop from requestedOrientation.
     */
    var savedOrientation: Int? = null

    lateinit var volumeManager: VolumeManager
    lateinit var brightnessManager: BrightnessManager
    /**
     * Created per audio session in onStart only when enableVolumeBoost is on, handed to
     * volumeManager, and released and nulled in releasePlayer.
     */
    var loudnessEnhancer: LoudnessEnhancer? = null
    var mediaFile: MediaFile? = null
    lateinit var prefs: SharedPreferences
    /**
     * Title id from the "Tid" extra (0 when absent); saveWatchProgress stores it with each Watched
     * record and as the WatchedTitle key.
     */
    var titleId: Long = 0
    lateinit var castReceiver: CastReceiver
    lateinit var binding: ActivityPlayerBinding
    lateinit var surfaceView: SurfaceView
    var volumeHideJob: Job? = null
    var infoHideJob: Job? = null
    /**
     * Controller buttons and views looked up in onCreate; onStart attaches their listeners.
     */
    lateinit var audioTrackButton: ImageButton
    lateinit var backButton: ImageButton
    lateinit var playbackSpeedButton: ImageButton
    lateinit var pipButton: ImageButton
    lateinit var lockControlsButton: ImageButton
    lateinit var playerUnlockControls: FrameLayout
    lateinit var playerTopBar: FrameLayout
    lateinit var seekBar: DefaultTimeBar
    /**
     * Both preview images are looked up on the activity window; updateSeekPreview fades them in
     * and moves ImageView_Thumb along the time bar.
     */
    lateinit var ImageView_BG: ImageView
    lateinit var ImageView_Thumb: ImageView
    lateinit var thumbnailManager: ThumbnailLoader
    lateinit var external_subtitle: LinearLayout
    lateinit var videoZoomButton: ImageButton
    lateinit var external_subtitle_text: TextView

    /**
     * Half the preview width in pixels; updateSeekPreview subtracts it so the preview centres on
     * the scrub point.
     */
    var thumbOffset: Int = 0
    /**
     * Set by scheduleSeekOverlay, cancelled by showSeekInfo when another seek arrives, and
     * cancelled in onDestroy.
     */
    var seekOverlayHideJob: Job? = null

    lateinit var unlockControlsButton: ImageButton
    lateinit var screenRotateButton: ImageButton
    /**
     * Both are created in onStart on the main looper; scheduleHide posts hideRunnable with a delay
     * and cancelHide removes it.
     */
    lateinit var hideHandler: Handler
    lateinit var hideRunnable: HideControlsRunnable

    /**
     * finish uses this to choose between the "playback_completion" and "user" end reasons;
     * prepareForNext resets it for each item.
     */
    var playbackCompleted = false
    /**
     * The same instance is added in onStart and removed in releasePlayer; removeListener matches
     * by instance, so a new listener object here would leave the old one attached.
     */
    val playerListener = PlayerEventListener(this, 0)


    /**
     * Computed once on first read; onCreate and onUserLeaveHint cast the value to Boolean, which
     * throws if it is null or not a Boolean.
     */
    val isPipSupported: Lazy<Any?> = lazy(MainThreadAction(this, 4))

    // Predefined subtitle looks: foreground, window color, edge type, edge color
    val subtitleStyles: List<Quadruple<Int, Int, Int, Int>> = listOf(
        Quadruple(Color.argb(255, 255, 255, 255), Color.argb(51, 0, 0, 0), 2, Color.argb(255, 0, 0, 0)),
        Quadruple(Color.argb(255, 255, 255, 0), Color.argb(77, 0, 0, 0), 2, Color.argb(255, 0, 0, 0)),
        Quadruple(Color.argb(255, 255, 255, 255), Color.argb(128, 0, 0, 0), 0, Color.argb(0, 0, 0, 0)),
        Quadruple(Color.argb(255, 0, 255, 255), Color.argb(0, 0, 0, 0), 1, Color.argb(255, 0, 255, 255)),
        Quadruple(Color.argb(255, 211, 211, 211), Color.argb(64, 0, 0, 0), 2, Color.argb(255, 105, 105, 105)),
        Quadruple(Color.argb(255, 255, 215, 0), Color.argb(0, 0, 0, 0), 1, Color.argb(180, 255, 140, 0)),
        Quadruple(Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0), 1, Color.argb(180, 0, 0, 0)),
        Quadruple(Color.argb(255, 255, 0, 0), Color.argb(0, 0, 0, 0), 1, Color.argb(180, 0, 0, 0)),
        Quadruple(Color.argb(255, 0, 0, 0), Color.argb(40, 255, 255, 255), 1, Color.argb(100, 255, 255, 255)),
        Quadruple(Color.argb(255, 0, 255, 0), Color.argb(128, 0, 0, 0), 2, Color.argb(255, 34, 139, 34)),
        Quadruple(Color.argb(255, 255, 105, 180), Color.argb(0, 0, 0, 0), 1, Color.argb(255, 255, 20, 147))
    )

    // Reports the playback result to callers that asked for it
    override fun finish() {
        // This runs only when playerApi.extras contains return_result. A completed run reports
        // only the end reason. Otherwise duration and position in ms are added unless they equal
        // C.TIME_UNSET (-9223372036854775807). Without that key no result is set and the activity
        // just finishes.
        val extras = playerApi.extras
        if (extras != null && extras.containsKey("return_result")) {
            val completed = playbackCompleted
            val duration = player.duration
            val position = player.currentPosition
            val intent = Intent("com.mxtech.intent.result.VIEW")
            if (completed) {
                intent.putExtra("end_by", "playback_completion")
            } else {
                intent.putExtra("end_by", "user")
                if (duration != -9223372036854775807L) {
                    intent.putExtra("duration", duration.toInt())
                }
                if (position != -9223372036854775807L) {
                    intent.putExtra("position", position.toInt())
                }
            }
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }

    /**
     * Exits only on a second back press within 2000 ms of the one that showed the hint; an earlier
     * press outside that window shows the hint again.
     */
    override fun onBackPressed() {
        // Example: a press at 10,000 ms followed by one at 11,500 ms exits, since 10,000 + 2000 >
        // 11,500; a second press at 12,500 ms shows the hint again and restarts the window from
        // 12,500.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
            releasePlayer()
            finish()
        } else {
            MessageToaster.show(
                MessageToaster(this),
                MessageType.INFO,
                "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u06cc\u06a9\u0628\u0627\u0631 \u062f\u06cc\u06af\u0631 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f"
            )
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same "prefs" file is read in onStart for the saved subtitle position, font, size and
        // style index.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE)
        // Registered once per creation; the unregister calls are in releasePlayer and onDestroy.
        castReceiver = CastReceiver(this).also { CastReceiver.register(it, PlayerEventHandler(this, 0), 2) }
        // An intent without a parcelable "File" extra leaves this null, and the mediaFile!! reads
        // below and in saveWatchProgress then throw.
        mediaFile = intent.getParcelableExtra("File")
        titleId = intent.getLongExtra("Tid", 0)
        // themeMode ordinals 0, 1 and 2 map to AppCompatDelegate MODE_NIGHT_FOLLOW_SYSTEM (-1),
        // MODE_NIGHT_NO (1) and MODE_NIGHT_YES (2).
        val newScheme = when (appSettings.themeMode.ordinal) {
            0 -> -1
            1 -> 1
            2 -> 2
            else -> throw NoWhenBranchMatchedException()
        }
        // Apply the night mode to every live delegate
        AppCompatDelegate.setDefaultNightMode(newScheme)
        // Dynamic colors, only on devices that support them
        run {
            // The overlay id comes from the theme's dynamicColorThemeOverlay attribute. It is
            // applied to the activity theme and, if a decor view already exists, to that view's
            // context theme as well.
            if (!appSettings.useDynamicColors) return@run
            if (!DynamicColors.isDynamicColorAvailable()) return@run
            val typedArray = obtainStyledAttributes(intArrayOf(com.google.android.material.R.attr.dynamicColorThemeOverlay))
            val resourceId = typedArray.getResourceId(0, 0)
            // The TypedArray is recycled as soon as the id is read; the integer id stays usable
            // after that.
            typedArray.recycle()
            theme.applyStyle(resourceId, true)
            window?.peekDecorView()?.context?.theme?.applyStyle(resourceId, true)
        }

        val sdkInt = Build.VERSION.SDK_INT
        // On API 28 and above the window may draw into the display cutout along the short edges,
        // so video can fill screens with a notch.
        if (sdkInt >= 28) {
            window.attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // Both branches let content draw behind the system bars, which the immersive flags in
        // setSystemUiVisible rely on.
        if (sdkInt >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        // Inflated with no parent and attached later through setContentView, so the XML layout_
        // attributes of the root are not applied at inflation.
        val rootView = layoutInflater.inflate(R.layout.activity_player, null, false)

        // Each required child is looked up by numeric id, and a missing one aborts onCreate with a
        // NullPointerException naming the resource. The lookups whose results are dropped still
        // enforce that those views exist.
        val brightnessLayout = viewbinding.ViewBindings.findChildViewById(rootView, 2131361954) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361954)))

        viewbinding.ViewBindings.findChildViewById(rootView, 2131361955) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361955)))

        val brightnessProgressBar = viewbinding.ViewBindings.findChildViewById(rootView, 2131361956) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361956)))

        val brightnessProgressText = viewbinding.ViewBindings.findChildViewById(rootView, 2131361957) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131361957)))

        viewbinding.ViewBindings.findChildViewById(rootView, 2131362213) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362213)))

        val infoLayout = viewbinding.ViewBindings.findChildViewById(rootView, 2131362285) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362285)))

        val infoSubtext = viewbinding.ViewBindings.findChildViewById(rootView, 2131362286) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362286)))

        val infoText = viewbinding.ViewBindings.findChildViewById(rootView, 2131362287) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362287)))

        val playerView = viewbinding.ViewBindings.findChildViewById(rootView, 2131362514) as PlayerView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362514)))

        val messageLayout = viewbinding.ViewBindings.findChildViewById(rootView, 2131362702) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362702)))

        val messageText = viewbinding.ViewBindings.findChildViewById(rootView, 2131362703) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362703)))

        val volumeLayout = viewbinding.ViewBindings.findChildViewById(rootView, 2131362742) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362742)))

        viewbinding.ViewBindings.findChildViewById(rootView, 2131362743) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362743)))

        val volumeProgressBar = viewbinding.ViewBindings.findChildViewById(rootView, 2131362745) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362745)))

        val volumeProgressText = viewbinding.ViewBindings.findChildViewById(rootView, 2131362746) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(2131362746)))

        // Arguments are positional and several share a type, so a change to
        // ActivityPlayerBinding's constructor order must be matched here or views get swapped
        // without a compile error.
        binding = ActivityPlayerBinding(rootView as FrameLayout, brightnessLayout, brightnessProgressBar, brightnessProgressText, infoLayout, infoSubtext, infoText, playerView, messageLayout, messageText, volumeLayout, volumeProgressBar, volumeProgressText)

        // Must come before the activity-level findViewById calls below, which search the window's
        // content and find nothing until it is set.
        this.setContentView(this.binding.root)

        // These views live in the controller layout that PlayerView inflates itself, so they are
        // looked up through binding.playerView.
        audioTrackButton = binding.playerView.findViewById(R.id.btn_audio_track)
        FontButton = binding.playerView.findViewById(R.id.btn_subtitle_font)
        FontButtonPlus = binding.playerView.findViewById(R.id.btn_subtitle_plus)
        FontButtonMinus = binding.playerView.findViewById(R.id.btn_subtitle_minus)
        FontButtonTheme = binding.playerView.findViewById(R.id.btn_subtitle_style)
        FontButtonUp = binding.playerView.findViewById(R.id.btn_subtitle_up)
        FontButtonDown = binding.playerView.findViewById(R.id.btn_subtitle_down)
        backButton = binding.playerView.findViewById(R.id.btn_back)
        exoContentFrameLayout = binding.playerView.findViewById(R.id.exo_content_frame)
        lockControlsButton = binding.playerView.findViewById(R.id.btn_lock)
        playbackSpeedButton = binding.playerView.findViewById(R.id.btn_speed)
        playerTopBar = binding.playerView.findViewById(R.id.player_top_bar)
        playerUnlockControls = binding.playerView.findViewById(R.id.player_unlock_controls)
        binding.playerView.findViewById<LinearLayout>(R.id.player_center_controls)
        screenRotateButton = binding.playerView.findViewById(R.id.btn_rotate)
        pipButton = binding.playerView.findViewById(R.id.btn_pip)
        seekBar = binding.playerView.findViewById(R.id.exo_progress)
        external_subtitle = binding.playerView.findViewById(R.id.external_subtitle)
        external_subtitle_text = binding.playerView.findViewById(R.id.external_subtitle_text)
        unlockControlsButton = binding.playerView.findViewById(R.id.btn_unlock)
        val subtitleTrackButton = binding.playerView.findViewById<TextView>(R.id.subtitle_track_text)
        videoZoomButton = binding.playerView.findViewById(R.id.btn_zoom)
        ImageView_Thumb = findViewById(R.id.ImageView_Thumb)
        ImageView_BG = findViewById(R.id.ImageView_BG)

        // Example: a 160 px seek_preview_width gives thumbOffset 80.
        thumbOffset = resources.getDimensionPixelSize(R.dimen.seek_preview_width) / 2

        // Hides the picture-in-picture button when the lazy check reports no support;
        // onUserLeaveHint checks the same value again.
        if (!(isPipSupported.value as Boolean)) {
            pipButton.visibility = View.GONE
        }

        // The loader drives both preview images; releasePlayer and onStop call its release.
        thumbnailManager = ThumbnailLoader(
            this,
            ImageView_BG,
            ImageView_Thumb
        )

        // Thumbnails are fetched only when AppConfig.loaded is false and the file has a non-empty
        // vurnLabel, from the same local port that onStart uses for the video stream.
        if (!AppConfig.loaded && mediaFile!!.vurnLabel.isNotEmpty()) {
            thumbnailManager.load("http://127.0.0.1:${AppConfig.serverPort}/${mediaFile?.vurnLabel}")
        }

        external_subtitle.setOnClickListener(PlayerClickListener(this, 14))

        // Added once in onCreate, while TimeBarScrubListener is added to the same bar in onStart.
        seekBar.addListener(SeekPreviewListener(this))
        // Created here so that onStart, which reads volumeManager and brightnessManager, finds
        // them ready.
        volumeManager = VolumeManager(getSystemService(AUDIO_SERVICE) as AudioManager)
        brightnessManager = BrightnessManager(this)
        PlayerGestureHelper(this, volumeManager, brightnessManager)

        playlistManager = PlaylistManager(1)
        playerApi = PlayerApi(this)
    }

    /**
     * Builds a new player on every start because onStop released the previous one. The order is:
     * brightness, renderers and track selection, player and session, volume boost, subtitle
     * preferences, view wiring, button listeners, media load and resume prompt.
     */
    override fun onStart() {
        val style = playerPreferences
        // The saved brightness is applied only when rememberBrightness is on.
        if (style.rememberBrightness) {
            brightnessManager.setBrightness(style.brightnessLevel)
        }
        timber.log.Timber.d("Creating player")
        val renderersFactory = io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory(applicationContext)
        // Lets a renderer move on to another decoder when the first one fails to initialise.
        renderersFactory.setEnableDecoderFallback(true)
        // decoderPriority ordinals 0, 1 and 2 map to extension renderer modes ON (1), PREFER (2)
        // and OFF (0), which decide whether the bundled decoders are used and ahead of the
        // platform ones.
        renderersFactory.setExtensionRendererMode(when (style.decoderPriority.ordinal) {
            0 -> 1
            1 -> 2
            2 -> 0
            else -> throw NoWhenBranchMatchedException()
        })
        val selector = DefaultTrackSelector(applicationContext)
        val parametersBuilder = selector.buildUponParameters()
        val preferredAudioLanguage = style.preferredAudioLanguage
        // A null preferred audio language passes an empty list, leaving audio choice to the
        // selector's defaults; the subtitle language is passed through as it is.
        if (preferredAudioLanguage == null) {
            parametersBuilder.setPreferredAudioLanguages(*arrayOf<String>())
        } else {
            parametersBuilder.setPreferredAudioLanguages(*arrayOf(preferredAudioLanguage))
        }
        parametersBuilder.setPreferredTextLanguage(style.preferredSubtitleLanguage)
        selector.setParameters(parametersBuilder.build())
        trackSelector = selector

        val builder = ExoPlayer.Builder(applicationContext)
        builder.setRenderersFactory(renderersFactory)
        builder.setTrackSelector(trackSelector)
        // Movie content with media usage; the second argument lets ExoPlayer manage audio focus
        // only when requireAudioFocus is on.
        val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build()
        builder.setAudioAttributes(audioAttributes, style.requireAudioFocus)
        // When on, the player pauses when audio output becomes noisy, such as when headphones are
        // unplugged.
        builder.setHandleAudioBecomingNoisy(style.pauseOnHeadsetDisconnect)
        // trimOnReset is true, so the allocator frees its buffers when the player resets.
        val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
        // Min and max buffer are both 10 s, and playback starts or restarts once 5 s is buffered.
        // Prioritising time over size lets the 10 s minimum hold even after the byte target is
        // reached.
        val loadControl = DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(10000, 10000, 5000, 5000).setPrioritizeTimeOverSizeThresholds(true).build()
        builder.setLoadControl(loadControl)
        player = builder.build()
        // Errors while building the session or the enhancer are printed and swallowed, so playback
        // continues and mediaSession or loudnessEnhancer may stay null.
        try {
            val sessionPlayer = player
            // An empty callback keeps MediaSession's default handling of controller commands.
            val sessionCallback = object : MediaSession.Callback {}
            val sessionExtras = Bundle()
            val tokenExtras = Bundle()
            // CacheBitmapLoader reuses the last loaded bitmap when the same artwork is requested
            // again.
            val bitmapLoader = CacheBitmapLoader(DataSourceBitmapLoader(this))
            mediaSession = MediaSession.Builder(this, sessionPlayer)
                .setCallback(sessionCallback)
                .setSessionExtras(sessionExtras)
                .setExtras(tokenExtras)
                .setBitmapLoader(bitmapLoader)
                .build()
            // The enhancer is bound to this player's audio session id, which is why a new one is
            // made for every player.
            loudnessEnhancer = if (style.enableVolumeBoost) {
                // The cast holds because player was just built by ExoPlayer.Builder.
                LoudnessEnhancer((player as ExoPlayer).audioSessionId)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player.addListener(playerListener)

        val manager = volumeManager
        val enhancer = loudnessEnhancer
        // The boost applies only when currentVolume is above the stream maximum. The excess
        // becomes the enhancer's target gain in millibels: with a maximum of 10 and a current
        // value of 15 the gain is 5 × (2000 / 10) = 1000 mB, and 20 gives 2000 mB.
        if (manager.currentVolume > manager.maxStreamVolume) {
            try {
                enhancer?.setEnabled(true)
                enhancer?.setTargetGain(
                    ((manager.currentVolume - manager.maxStreamVolume) * (2000 / manager.maxStreamVolume)).toInt()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The manager gets the enhancer even when it is null; showVolumeOverlay checks for null to
        // decide whether the volume bar has a boosted range.
        manager.loudnessEnhancer = enhancer
        // Saved subtitle values override playerPreferences. A missing position or style index
        // resets it to 0, a missing or out-of-range font falls back to Yekan_200, and a missing
        // size leaves subtitleTextSize unchanged.
        if (prefs.contains("PlayerStyleTextPos")) {
            style.subtitleBottomMargin = prefs.getInt("PlayerStyleTextPos", 0)
        } else {
            style.subtitleBottomMargin = 0
        }
        if (prefs.contains("PlayerStyleTextFont")) {
            val perm = prefs.getInt("PlayerStyleTextFont", 0)
            // The stored font is an ordinal into FontFamilyType.entries; with five entries, stored
            // values 0 to 4 pick a font while -1 or 7 fall back to Yekan_200.
            if (perm >= 0 && perm < FontFamilyType.entries.size) {
                val fons = FontFamilyType.entries.toTypedArray()[perm]
                style.subtitleFont = fons
            } else {
                style.subtitleFont = FontFamilyType.Yekan_200
            }
        } else {
            style.subtitleFont = FontFamilyType.Yekan_200
        }
        if (prefs.contains("PlayerStyleTextSize")) {
            style.subtitleTextSize = prefs.getInt("PlayerStyleTextSize", 16)
        }
        // The style index is not range-checked here; applySubtitleStyle indexes subtitleStyles
        // with any value other than 0, so it must stay between 0 and 10.
        if (prefs.contains("PlayerStyleIndex")) {
            style.subtitleStyleIndex = prefs.getInt("PlayerStyleIndex", 0)
        } else {
            style.subtitleStyleIndex = 0
        }

        val playerView = binding.playerView
        // Value 2 is PlayerView's SHOW_BUFFERING_ALWAYS, so the buffering spinner appears whether
        // or not playback is requested.
        playerView.setShowBuffering(2)
        playerView.setPlayer(player)
        // The handler and runnable are created before the listeners below, which may call
        // scheduleHide or cancelHide.
        hideHandler = Handler(Looper.getMainLooper())
        hideRunnable = HideControlsRunnable(this, 0)
        val controllerView = binding.playerView
        // A show timeout of 0 turns off PlayerView's own timed hiding, leaving timed hiding to
        // scheduleHide and hideRunnable.
        controllerView.setControllerHideOnTouch(true)
        controllerView.setControllerShowTimeoutMs(0)
        // The !! holds because setPlayer ran a few lines above.
        controllerView.player!!.addListener(PlayerEventListener(this, 1))
        controllerView.setOnTouchListener(PlayerTouchListener(controllerView, this))
        // Each d-pad step on the focused time bar moves 3000 ms.
        seekBar.setKeyTimeIncrement(3000L)
        seekBar.addListener(TimeBarScrubListener(controllerView, this))
        controllerView.setControllerVisibilityListener(ControllerVisibilityListener(15, this, controllerView))
        // Subtitle layout stays left-to-right even under a right-to-left locale.
        playerView.subtitleView!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Runs after the saved subtitle preferences were copied onto playerPreferences, so those
        // values take effect.
        applySubtitleStyle()
        // The !! throws if the player view has no subtitle view.
        srtRenderer = SrtRenderer(
            player,
            binding.playerView.subtitleView!!
        )

        // setOnClickListener replaces any earlier listener, so attaching these on every start
        // leaves one click listener per button.
        FontButton.setOnClickListener(PlayerClickListener(this, 0))
        FontButtonTheme.setOnClickListener(PlayerClickListener(this, 5))
        FontButtonPlus.setOnClickListener(PlayerClickListener(this, 6))
        FontButtonMinus.setOnClickListener(PlayerClickListener(this, 7))
        FontButtonUp.setOnClickListener(PlayerClickListener(this, 8))
        FontButtonDown.setOnClickListener(PlayerClickListener(this, 9))
        audioTrackButton.setOnClickListener(PlayerClickListener(this, 10))
        playbackSpeedButton.setOnClickListener(PlayerClickListener(this, 11))
        lockControlsButton.setOnClickListener(PlayerClickListener(this, 12))
        unlockControlsButton.setOnClickListener(PlayerClickListener(this, 13))
        videoZoomButton.setOnClickListener(PlayerClickListener(this, 1))
        videoZoomButton.setOnLongClickListener(PlayerControlListener(this))
        screenRotateButton.setOnClickListener(PlayerClickListener(this, 2))
        pipButton.setOnClickListener(PlayerClickListener(this, 3))
        backButton.setOnClickListener(PlayerClickListener(this, 4))

        // When AppConfig.loaded is set, the player is built but no media is loaded and no resume
        // dialog is offered.
        if (AppConfig.loaded) {
            super.onStart()

            return
        }
        // loadMedia returns at once and resolves the source on the IO dispatcher, so super.onStart
        // and the resume lookup below run while loading is still under way.
        loadMedia(Uri.parse("http://127.0.0.1:${AppConfig.serverPort}/${mediaFile?.urn}"))

        super.onStart()

        // Re-read the media file from the intent and offer to resume from the saved position
        val retrievedMediaFile = intent.getParcelableExtra<MediaFile>("File")
        mediaFile = retrievedMediaFile

        // An id of 0 skips the lookup; saveWatchProgress uses the same 0 check to skip saving.
        if (retrievedMediaFile != null && retrievedMediaFile.id != 0L) {
            // The record is read by the media file id, which saveWatchProgress passes first when
            // it builds each Watched.
            val box = com.priridex.app.AppUtils.boxStore.boxFor(Watched::class.java)
            val saved = box.get(mediaFile!!.id) as Watched?
            if (saved != null) {
                val dialogRef = kotlin.jvm.internal.Ref.ObjectRef<CustomDialogFragment>()
                val dialog = CustomDialogFragment()
                dialogRef.element = dialog
                // saved.last is in whole seconds (saveWatchProgress divides by 1000), so it is
                // scaled back to ms before formatting, and the first character of the formatted
                // text is dropped; last = 754 becomes 754,000 ms.
                val watchedTime = PlayerUtils.formatDelta((saved.last * 1000).toLong()).substring(1)
                // The dialog is held in an ObjectRef so the content lambda, built before show,
                // refers to the same dialog instance together with the saved record.
                CustomDialogFragment.setup(
                    dialog,
                    "\u0634\u0631\u0648\u0639 \u0627\u0632 \u0632\u0645\u0627\u0646 \u0631\u0647\u0627 \u0634\u062f\u0647",
                    "\u0642\u0628\u0644\u0627 \u062a\u0627 " + watchedTime +
                        " \u062a\u0645\u0627\u0634\u0627 \u06a9\u0631\u062f\u06cc\u062f \u060c \u0627\u062f\u0627\u0645\u0647 \u0645\u06cc\u062f\u0647\u06cc\u062f \u061f",
                    com.priridex.app.R.layout.dialog_layout,
                    0.5f,
                    null,
                    null,
                    { LayoutBuilder(this, saved, dialogRef, 2).invoke(it) }
                )
                // The "resume" tag lets the fragment manager find this dialog again.
                dialogRef.element.show(
                    supportFragmentManager,
                    "resume"
                )
            }
        }
    }

    /**
     * Enters picture-in-picture when the user leaves the app, only on API 26 and above, with PiP
     * supported, autoPip on, playback running and controls unlocked; the window ratio is always
     * 16:9 whatever the video's shape.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (Build.VERSION.SDK_INT < 26) return
        if (!(isPipSupported.value as Boolean) || !playerPreferences.autoPip || !player.isPlaying || controlsLocked) return

        val params = android.app.PictureInPictureParams.Builder()
            .setAspectRatio(Rational(16, 9))
            .build()
        // Params are set on the activity before entering, so the window opens with the 16:9 ratio.
        setPictureInPictureParams(params)
        app.cast.ApiCompatHelper.enterPip(this, params)
    }

    /**
     * Replaces the activity's intent and empties the playlist; nothing in this method loads the
     * new item, and the extras are only logged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return

        val plist = playlistManager
        (plist.playlist as ArrayList<*>).clear()
        // Clearing currentItem with the list leaves no item pointing into the emptied playlist.
        plist.currentItem = null

        // Later getIntent reads, such as the "File" lookup in onStart, now see this intent.
        setIntent(intent)

        // Basic intent info
        timber.log.Timber.d("* action: ${getIntent().action}")
        timber.log.Timber.d("* data: ${getIntent().data}")
        timber.log.Timber.d("* type: ${getIntent().type}")
        timber.log.Timber.d("* package: ${getIntent().`package`}")
        timber.log.Timber.d("* component: ${getIntent().component}")
        timber.log.Timber.d("* flags: ${getIntent().flags}")

        // Extras
        val extras = getIntent().extras
        extras?.let { bundle ->
            timber.log.Timber.d("=== Extras ===")
            // Array values are printed with contentToString so their elements appear in the log
            // rather than an identity string.
            bundle.keySet().forEachIndexed { index, key ->
                val value = bundle.get(key)
                // Print each extra
                timber.log.Timber.d("${index + 1}) $key: ${if (value is Array<*>) value.contentToString() else value}")
            }
        }
    }

    /**
     * Below API 24 there is no picture-in-picture, so the player always pauses there.
     */
    override fun onPause() {
        super.onPause()
        // Entering picture-in-picture pauses the activity too; the video keeps playing in the window.
        if (Build.VERSION.SDK_INT < 24 || !isInPictureInPictureMode) player.pause()
    }

    /**
     * Hides the gesture overlays so they are not left showing on return, keeps the requested
     * orientation in savedOrientation, and releases the player; the next onStart builds a new one.
     */
    override fun onStop() {
        binding.volumeGestureLayout.visibility = View.GONE
        binding.brightnessGestureLayout.visibility = View.GONE
        savedOrientation = requestedOrientation
        releasePlayer()
        thumbnailManager.release()
        super.onStop()
    }

    /**
     * Cancels the three overlay hide jobs so none of them runs after destruction.
     */
    override fun onDestroy() {
        castReceiver.unregister()
        releasePlayer()
        volumeHideJob?.cancel(null)
        infoHideJob?.cancel(null)
        seekOverlayHideJob?.cancel(null)
        super.onDestroy()
    }

    /**
     * Returns the launched Job. The work runs on Dispatchers.IO in lifecycleScope, so it is
     * cancelled when the activity is destroyed.
     */
    fun loadMedia(uri: Uri): Job = lifecycleScope.launch(Dispatchers.IO) {
        resolveMediaSource(this@PlayerActivity, uri)
    }

    /**
     * Index 0 uses a base style: the system caption style when useSystemCaptionStyle is on,
     * otherwise white text with a black drop shadow and optional background. Other indexes use the
     * matching subtitleStyles entry. Both paths then set embedded-style handling, a fixed size in
     * sp and the bottom margin, and the subtitle view's parent must use FrameLayout.LayoutParams
     * or the cast throws.
     */
    fun applySubtitleStyle() {
        // Without a subtitle view nothing is styled and the method returns quietly.
        val subtitleView = binding.playerView.subtitleView ?: return
        // The view background stays transparent; any background colour comes from the caption
        // style instead.
        subtitleView.setBackgroundColor(Color.TRANSPARENT)
        val style = playerPreferences
        val fontId = style.subtitleStyleIndex
        val useEmbedded = style.applyEmbeddedStyles
        val shouldBold = style.subtitleTextBold
        if (fontId == 0) {
            androidx.core.graphics.ColorUtils.setAlphaComponent(-16777216, 51)
            binding.playerView.subtitleView?.let { view ->
                val captioningManager =
                    getSystemService(CAPTIONING_SERVICE) as CaptioningManager
                // Built from the user's accessibility caption settings read through
                // CaptioningManager.
                val systemStyle = CaptionStyleCompat.createFromCaptionStyle(captioningManager.userStyle)
                // The subtitle_background colour is used only when the subtitleBackground option
                // is on; otherwise the text has no background.
                val backgroundColor = if (style.subtitleBackground) view.resources.getColor(
                    R.color.subtitle_background,
                    null
                ) else Color.TRANSPARENT
                val typeface: FontFamilyType =
                    style.subtitleFont
                val context: Context = view.context
                val baseTypeface = CompatUtils.toTypeface(typeface, context)
                // Derives a bold or normal variant of the chosen font; subtitleTextBold true gives
                // Typeface.BOLD.
                val safeTypeface =
                    Typeface.create(baseTypeface, if (shouldBold) Typeface.BOLD else Typeface.NORMAL)
                val fallbackStyle = CaptionStyleCompat(
                    Color.WHITE,
                    backgroundColor,
                    Color.TRANSPARENT,
                    2,
                    Color.BLACK,
                    safeTypeface
                )
                // With useSystemCaptionStyle on, the system style is used as it is, so the chosen
                // font, boldness and background option do not apply on this path.
                val finalStyle = if (style.useSystemCaptionStyle) {
                    systemStyle
                } else {
                    null
                } ?: fallbackStyle
                view.setStyle(finalStyle)
                view.setApplyEmbeddedStyles(useEmbedded)
                // A fixed size in sp ignores the view's height; subtitleTextSize 16 gives 16 sp.
                // Picture-in-picture switches to a fractional size and restores this value on
                // exit.
                view.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, style.subtitleTextSize.toFloat())
                val params = view.layoutParams as FrameLayout.LayoutParams
                params.bottomMargin = style.subtitleBottomMargin
                view.layoutParams = params
            }
            return
        }
        // Example: index 3 gives cyan text with no window colour and an outline edge (type 1) in
        // cyan, and index 11 or above throws IndexOutOfBoundsException.
        val subtitleStyle = subtitleStyles[fontId]
        val foregroundColor: Int = subtitleStyle.first
        val windowColor: Int = subtitleStyle.second
        val edgeType: Int = subtitleStyle.third
        val edgeColor: Int = subtitleStyle.fourth
        val typeface: FontFamilyType = style.subtitleFont
        val context: Context = subtitleView.context
        Typeface.create(CompatUtils.toTypeface(typeface, context), if (shouldBold) 1 else 0)
        val typeface2: FontFamilyType = style.subtitleFont
        val context2: Context = subtitleView.context
        val styledTypeface = Typeface.create(
            CompatUtils.toTypeface(typeface2, context2),
            if (shouldBold) Typeface.BOLD else Typeface.NORMAL
        )
        // Background is 0, which is transparent, and the table's window colour fills the area
        // behind the caption lines.
        subtitleView.setStyle(
            CaptionStyleCompat(
                foregroundColor,
                0,
                windowColor,
                edgeType,
                edgeColor,
                styledTypeface
            )
        )
        subtitleView.setApplyEmbeddedStyles(useEmbedded)
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, style.subtitleTextSize.toFloat())
        // The stored margin is applied as pixels, raising the subtitles above the bottom edge.
        val params = subtitleView.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = style.subtitleBottomMargin
        subtitleView.layoutParams = params
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        if (isInPictureInPictureMode) {
            // In the small window the size follows the view height (0.0533 of it, SubtitleView's
            // default fraction) so text scales with the window.
            binding.playerView.subtitleView?.setFractionalTextSize(0.0533f)
            playerUnlockControls.visibility = View.INVISIBLE
        } else {
            // Leaving picture-in-picture restores the user's fixed sp size.
            binding.playerView.subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, playerPreferences.subtitleTextSize.toFloat())
            // The bar comes back only when controls are not locked.
            if (!controlsLocked) {
                playerUnlockControls.visibility = View.VISIBLE
            }
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Tears down what onStart built, in order: thumbnails, cast receiver, temporary subtitle
     * files, progress save, player, enhancer and media session. Any exception ends the method
     * quietly and skips the steps after it.
     */
    fun releasePlayer() {
        try {
            thumbnailManager.release()
            castReceiver.unregister()
            // Files in cacheDir/subtitles are deleted on each release; the folder is created first
            // if missing so that listFiles has a directory to read.
            val tmpDir = File(this.cacheDir, "subtitles")
            if (!tmpDir.exists()) tmpDir.mkdir()
            try {
                tmpDir.listFiles()?.forEach { it.delete() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            resumeOnStart = player.playWhenReady
            // Runs before player.release because it reads duration and position from the live
            // player.
            saveWatchProgress()
            // The listener is removed before release so it gets no callbacks from the player as it
            // shuts down.
            player.removeListener(playerListener)
            player.release()
            // onStart makes a new enhancer for the new player's audio session.
            loudnessEnhancer?.release()
            loudnessEnhancer = null
            val session = mediaSession
            if (session != null) {
                try {
                    // The session is removed from the shared map under its lock before it is
                    // released, so the map never keeps a released session. Failures here are
                    // swallowed.
                    session.release()
                } catch (e: Exception) {
                }
            }
            // Cleared even when release threw, so neither this method nor the next onStart touches
            // the old session.
            mediaSession = null

        } catch (e: Exception) {
        }
    }

    /**
     * First resets the content frame to MATCH_PARENT (-1) and scale 1 so an earlier custom size or
     * zoom does not carry over. Ordinal 0 then maps to RESIZE_MODE_FIT, 1 to FILL, 2 to ZOOM, and
     * 3 to FIT inside a frame of customVideoSize's width and height, left at MATCH_PARENT when
     * customVideoSize is null.
     */
    fun applyResizeMode(mode: ResizeMode, save: Boolean) {
        playerPreferences.resizeMode = mode
        exoContentFrameLayout.layoutParams.width = -1
        exoContentFrameLayout.layoutParams.height = -1
        exoContentFrameLayout.scaleX = 1f
        exoContentFrameLayout.scaleY = 1f
        exoContentFrameLayout.requestLayout()
        when (mode.ordinal) {
            0 -> {
                binding.playerView.resizeMode = 0
            }

            1 -> {
                binding.playerView.resizeMode = 3
            }

            2 -> {
                binding.playerView.resizeMode = 4
            }

            3 -> {
                customVideoSize?.let { size ->
                    exoContentFrameLayout.layoutParams.width = size.width
                    exoContentFrameLayout.layoutParams.height = size.height
                    exoContentFrameLayout.requestLayout()
                }
                binding.playerView.resizeMode = 0
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // The preference is stored either way; save only decides whether mode.message is shown.
        if (save) {
            lifecycleScope.launch {
                showLoadingText(this@PlayerActivity, mode.message)
            }
        }
    }

    /**
     * mediaFile must be non-null or the !! throws. An id of 0 returns before anything else, which
     * also leaves shouldSaveProgress unchanged.
     */
    fun saveWatchProgress() {
        if (mediaFile!!.id == 0L) {
            return
        }

        if (shouldSaveProgress) {
            val watchedBox = com.priridex.app.AppUtils.boxStore.boxFor(Watched::class.java)
            val watchedTitleBox = com.priridex.app.AppUtils.boxStore.boxFor(WatchedTitle::class.java)

            val media = mediaFile!!
            val tId = titleId

            // Duration and position are stored in whole seconds; 5,430,900 ms becomes 5430.
            val divisor = 1000L
            val duration = (player.duration / divisor).toInt()
            val position = (player.currentPosition / divisor).toInt()
            val now = System.currentTimeMillis()

            // onStart later reads this record back by the media file id and turns its position
            // into the resume prompt.
            val watched = Watched(media.id, tId, duration, position, now)

            watchedBox.put(watched)

            // The title record is keyed by titleId and carries the file's subtitle and extraText
            // with the current time.
            val value = WatchedTitle(
                titleId,
                mediaFile!!.subtitle,
                mediaFile!!.extraText,
                System.currentTimeMillis()
            )

            watchedTitleBox.put(value)
            // The report is sent asynchronously through enqueue and its outcome goes to
            // WatchReportCallback; the local records were written before it starts.
            HttpClientFactory.retrofit.create(ContentApi::class.java)
                .reportWatch(watched.id, watched.tid, watched.length, watched.last, watched.on)
                .enqueue(WatchReportCallback())
        }
        // Reset even when nothing was saved, so repeated calls do not write twice.
        shouldSaveProgress = false
    }

    /**
     * Hiding sets fullscreen, hidden navigation and sticky immersive mode, so a swipe shows the
     * bars only briefly before they hide again.
     */
    fun setSystemUiVisible(show: Boolean) {
        if (show) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Does nothing until the thumbnail loader is ready. Otherwise it shows the frame for position
     * and moves the preview so it sits over that point on the time bar.
     */
    fun updateSeekPreview(position: Long) {
        if (!thumbnailManager.isReady) return
        // The images fade in only while the controller is fully visible.
        if (binding.playerView.isControllerFullyVisible) {
            PlayerUtils.fadeIn(
                ImageView_Thumb,
                100L
            )
            PlayerUtils.fadeIn(
                ImageView_BG,
                100L
            )
        }
        thumbnailManager.showAt(position)
        val duration = player.duration
        // Example: a bar 1000 px wide, position 30,000 of 120,000 ms gives x = 250. With
        // thumbOffset 80 and a 160 px preview, the margin is min(170, 1000 − 160 = 840) = 170.
        val timeBarWidth =
            seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
        val position2 =
            if (duration > 0L) timeBarWidth * position / duration else 0L
        val leftMargin = Math.min(
            position2 - thumbOffset,
            (timeBarWidth - ImageView_Thumb.width).toLong()
        )
        // A negative margin near the start of the bar is not applied, so the preview keeps its
        // previous margin.
        if (leftMargin >= 0L) {
            (ImageView_Thumb.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).leftMargin =
                leftMargin.toInt()
        }
        ImageView_Thumb.requestLayout()
    }

    /**
     * Handles the platform KeyEvent codes. Volume keys and media keys always act, while d-pad,
     * confirm and gamepad keys act only when the controller is hidden; otherwise the key goes to
     * super.onKeyDown. Each handled key returns true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // DPAD_UP (19) raises the volume only while the controller is hidden, and VOLUME_UP
            // (24) always does.
            19, 24 -> {
                if (!binding.playerView.isControllerFullyVisible || keyCode == 24) {
                    // Moves one volume step, and showSystemVolumePanel decides whether the system
                    // volume panel also appears.
                    volumeManager.setVolume(volumeManager.currentVolume + 1, playerPreferences.showSystemVolumePanel)
                    showVolumeOverlay()
                    return true
                }
            }

            // DPAD_DOWN (20) and VOLUME_DOWN (25) mirror the case above and lower the volume by
            // one step.
            20, 25 -> {
                if (!binding.playerView.isControllerFullyVisible || keyCode == 25) {
                    volumeManager.setVolume(volumeManager.currentVolume - 1, playerPreferences.showSystemVolumePanel)
                    showVolumeOverlay()
                    return true
                }
            }

            // DPAD_RIGHT (22), MEDIA_FAST_FORWARD (90) and BUTTON_R2 (105) jump 10 s ahead,
            // clamped at the duration; at 95,000 ms of 100,000 the target is 100,000.
            22, 90, 105 -> {
                if (!binding.playerView.isControllerFullyVisible || keyCode == 90) {
                    val position = player.currentPosition
                    // The anchor is set only on the first seek of a run; two presses from 60,000
                    // ms reach 80,000 and the overlay shows a delta of 20,000 ms.
                    if (seekAnchorPosition == -1L) {
                        seekAnchorPosition = position
                    }
                    val target = (position + 10000).coerceAtMost(player.duration)
                    com.priridex.app.AppHelpers.seekForward(player, target, false)
                    showSeekInfo(
                        PlayerUtils.formatDuration(target),
                        "[" + PlayerUtils.formatDelta(target - seekAnchorPosition) + "]"
                    )
                    return true
                }
            }

            // DPAD_LEFT (21), MEDIA_REWIND (89) and BUTTON_L2 (104) jump 10 s back, clamped at 0;
            // from 4000 ms the target is 0.
            21, 89, 104 -> {
                if (!binding.playerView.isControllerFullyVisible || keyCode == 89) {
                    val position = player.currentPosition
                    if (seekAnchorPosition == -1L) {
                        seekAnchorPosition = position
                    }
                    val target = (position - 10000).coerceAtLeast(0L)
                    com.priridex.app.AppHelpers.seekBack(player, target, false)
                    showSeekInfo(
                        PlayerUtils.formatDuration(target),
                        "[" + PlayerUtils.formatDelta(target - seekAnchorPosition) + "]"
                    )
                    return true
                }
            }

            // MEDIA_PAUSE (127) always pauses and MEDIA_PLAY (126) always plays, while
            // MEDIA_PLAY_PAUSE (85) and BUTTON_SELECT (109) toggle; all four are consumed.
            85, 109, 126, 127 -> {
                if (keyCode == 127) {
                    player.pause()
                } else if (keyCode == 126) {
                    player.play()
                } else if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
                return true
            }

            // DPAD_CENTER (23), ENTER (66) and NUMPAD_ENTER (160) open a hidden controller; when
            // it is shown, the key goes on to the focused control.
            23, 66, 160 -> {
                if (!binding.playerView.isControllerFullyVisible) {
                    val playerView = binding.playerView
                    playerView.showController()
                    return true
                }
            }

            // SPACE (62), BUTTON_A (96) and BUTTON_START (108) toggle playback while the
            // controller is hidden, through Util.handlePlayPauseButtonAction, which also handles
            // the idle and ended states.
            62, 96, 108 -> {
                if (!binding.playerView.isControllerFullyVisible) {
                    androidx.media3.common.util.Util.handlePlayPauseButtonAction(binding.playerView.player)
                    return true
                }
            }

            // BACK (4) while the controller is shown and playing hides the controller instead of
            // leaving, on television UI mode or a device reporting a TV hardware feature.
            4 -> {
                if (binding.playerView.isControllerFullyVisible && player.isPlaying) {
                    val uiModeManager =
                        getSystemService(UI_MODE_SERVICE) as UiModeManager
                    if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                        packageManager.hasSystemFeature("amazon.hardware.fire_tv")
                    ) {
                        binding.playerView.hideController()
                        return true
                    }
                    // The controller is also hidden when no activity can open a video document, or
                    // below API 30 on devices without a touchscreen, with HDMI-CEC, or from one
                    // listed manufacturer.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .apply { addCategory("android.intent.category.OPENABLE") }
                        .apply { type = "video/*" }
                    if (intent.resolveActivity(packageManager) == null ||
                        Build.VERSION.SDK_INT < 30 &&
                        (!packageManager.hasSystemFeature("android.hardware.touchscreen") ||
                            packageManager.hasSystemFeature("android.hardware.hdmi.cec") ||
                            Build.MANUFACTURER.equals("zidoo", ignoreCase = true))
                    ) {
                        binding.playerView.hideController()
                        return true
                    }
                }
            }
        }
        // Unhandled keys, and back presses that met no condition above, go to the default
        // handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Key releases schedule the overlay hides. Volume and up/down keys hide the volume overlay,
     * and seek keys hide the seek overlay after 1000 ms. Both groups are consumed on release even
     * when onKeyDown passed the press on.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            19, 20, 24, 25 -> {
                scheduleVolumeHide(this)
                return true
            }

            21, 22, 89, 90, 104, 105 -> {
                scheduleSeekOverlay(1000)
                return true
            }

            else -> return super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Cancels the pending hide so the overlay stays while keys keep changing the volume, then
     * fills the bar. Without a boost the range is max × 100; with an enhancer it doubles, so max
     * 15 gives 3000 and a volume of 15 shows 1500, the bar's halfway point.
     */
    fun showVolumeOverlay() {
        volumeHideJob?.cancel(null)
        val overlay = binding
        overlay.volumeGestureLayout.visibility = View.VISIBLE
        val progressBar = overlay.volumeProgressBar
        progressBar.max = volumeManager.maxStreamVolume * (if (volumeManager.loudnessEnhancer != null) 2 else 1) * 100
        progressBar.progress = (volumeManager.currentVolume * 100).toInt()
        overlay.volumeProgressText.text =
            ((volumeManager.currentVolume / volumeManager.maxStreamVolume * 100).toInt()).toString()
    }

    fun scheduleSeekOverlay(delayMs: Long) {
        // A hidden overlay needs no hide job.
        if (binding.infoLayout.visibility != View.VISIBLE) return
        // Replaces seekOverlayHideJob; showSeekInfo cancels it if another seek arrives before the
        // delay ends.
        seekOverlayHideJob = lifecycleScope.launch {
            delayedHideStatusLayout(delayMs, this@PlayerActivity)
        }
    }

    /**
     * Cancels and reposts so at most one hide is pending. controllerHideTimeout is in seconds, so
     * 3 gives a 3000 ms delay.
     */
    fun scheduleHide() {
        cancelHide()
        hideHandler.postDelayed(hideRunnable, (playerPreferences.controllerHideTimeout * 1000).toLong())
    }

    fun cancelHide() {
        // Removes every pending post of hideRunnable from the handler's queue.
        hideHandler.removeCallbacks(hideRunnable)
    }

    /**
     * Cancels the pending hide first, so the overlay stays up during a run of seeks until
     * scheduleSeekOverlay queues a new hide, which onKeyUp does for seek keys.
     */
    fun showSeekInfo(time: String, speed: String?) {
        seekOverlayHideJob?.cancel(null)

        val overlay = binding
        overlay.infoLayout.visibility = View.VISIBLE
        overlay.infoText.text = time
        // A null speed hides the subtext line.
        overlay.infoSubtext.visibility = if (speed == null) View.GONE else View.VISIBLE
        overlay.infoSubtext.text = speed
    }


    /** Swipe handler of the player view (set by PlayerGestureHelper, fed by PlayerTouchListener). */
    var gestureHelper: PlayerGestureHelper? = null

    /** Button that skips to the next playlist item; the layout has none, so it stays null. */
    var nextButton: View? = null

    /** Saves the finished item's progress and resets the per-item state before the next one plays. */
    fun prepareForNext() {
        // Runs first, while the player still reports the finished item's duration and position.
        saveWatchProgress()
        isInitialized = false
        playbackCompleted = false
        subtitleMenuHelper = null
        srtRenderer.stop()
    }

    /** Plays [uri] as the current playlist item. */
    fun playUri(uri: Uri) {
        // currentItem is set before loading starts; loadMedia returns at once and resolves the
        // source on the IO dispatcher.
        playlistManager.currentItem = uri
        loadMedia(uri)
    }

    /** The last item ended: the player closes and reports completion to a caller that asked for it. */
    fun onPlaylistEnd() {
        // finish reports "playback_completion" only if playbackCompleted is true when this runs;
        // otherwise it reports "user" with duration and position.
        finish()
    }
}
