// Stand-in: androidx.core ContentInfoCompat's private Compat view of a ContentInfo, as
// app/dispatch/MultiCallback's kind 19 implements it.
package viewcompat

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoAccess {
    fun getClip(): ClipData
    fun getFlags(): Int
    fun getWrapped(): ContentInfo
    fun getSource(): Int
}
