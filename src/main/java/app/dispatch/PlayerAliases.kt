package app.dispatch

import app.ui.widget.Holder
import com.priridex.app.UI.Activities.PlayerActivity

/** The player's subtitle menu model, as MultiCallback 10 names it. */
internal val PlayerActivity.subtitleTracks: Holder?
    get() = subtitleMenuHelper
