package animation

import android.content.Context
import android.view.View
import app.compat.CompatUtils

/** Shows the view with the app's entrance animation (CompatUtils.showWithAnimation). */
fun View.showWithAnimation(context: Context, durationMs: Int) {
    CompatUtils.showWithAnimation(this, context, durationMs)
}
