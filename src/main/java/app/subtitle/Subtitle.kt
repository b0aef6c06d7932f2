package app.subtitle

import android.net.Uri

/** A subtitle passed in the launching intent ("subs"), with its display name and enabled flag. */
data class Subtitle(val name: String?, val uri: Uri, val enabled: Boolean)
