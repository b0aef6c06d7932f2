// Stand-in: R8-renamed emoji2 internals (package-private in androidx.emoji2, so not reachable under
// any name) used by app/data/TaggedHolder's merged emoji-processing role: l_2 the process callback,
// r_2 the glyph rasterizer (c = flags), s_2 the emoji span, u_2 the spannable being built.
package androidx.emoji2.text

import android.text.Spannable

interface l_2<T> {
    fun a(): T?
    fun b(sequence: CharSequence, start: Int, end: Int, rasterizer: r_2): Boolean
}

class r_2(@JvmField val c: Int)

/** The span put over one emoji. */
class s_2(@JvmField val rasterizer: r_2)

/** Wraps the text that emoji spans are added to. */
class u_2(@JvmField val text: Spannable) {
    fun setSpan(what: Any, start: Int, end: Int, flags: Int) = text.setSpan(what, start, end, flags)
}
