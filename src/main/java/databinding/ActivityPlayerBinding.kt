package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.google.android.material.textview.MaterialTextView

/** View binding of layout activity_player; PlayerActivity.onCreate builds it. */
class ActivityPlayerBinding(
    val root: FrameLayout,
    val brightnessGestureLayout: LinearLayout,
    val brightnessProgressBar: ProgressBar,
    val brightnessProgressText: TextView,
    val infoLayout: LinearLayout,
    val infoSubtext: MaterialTextView,
    val infoText: MaterialTextView,
    val playerView: PlayerView,
    val messageLayout: LinearLayout,
    val messageText: TextView,
    val volumeGestureLayout: LinearLayout,
    val volumeProgressBar: ProgressBar,
    val volumeProgressText: TextView
)
