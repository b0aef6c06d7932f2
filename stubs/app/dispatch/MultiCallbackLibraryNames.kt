// Stand-in member names for app/dispatch/MultiCallback's library roles, on the real classes:
// FieldEncoding.value (Wire's wire-type number, internal in the runtime), Format.mimeType (Media3's
// sampleMimeType) and Menu.rootMenu() (appcompat MenuBuilder.getRootMenu()).
package app.dispatch

import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder
import androidx.media3.common.Format
import com.squareup.wire.FieldEncoding

/** Wire type of the encoding, as written in the low three bits of a tag. */
internal val FieldEncoding.value: Int
    get() = when (this) {
        FieldEncoding.VARINT -> 0
        FieldEncoding.FIXED64 -> 1
        FieldEncoding.LENGTH_DELIMITED -> 2
        FieldEncoding.FIXED32 -> 5
    }

internal val Format.mimeType: String?
    get() = sampleMimeType

internal fun Menu.rootMenu(): MenuBuilder = (this as MenuBuilder).rootMenu
