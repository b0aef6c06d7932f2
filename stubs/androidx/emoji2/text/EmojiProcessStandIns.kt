// Stand-in: emoji2 internals (package-private in androidx.emoji2, so not reachable under any name) used by
// app/data/TaggedHolder's merged emoji-processing role: EmojiProcessCallback the process callback (a = getResult,
// b = handleEmoji), EmojiRasterizer the glyph rasterizer (c = flags), EmojiGlyphSpan the emoji span,
// ProcessedSpannable the spannable being built.
package androidx.emoji2.text

import android.text.Spannable

interface EmojiProcessCallback<T> {
    fun a(): T?
    fun b(sequence: CharSequence, start: Int, end: Int, rasterizer: EmojiRasterizer): Boolean
}

class EmojiRasterizer(@JvmField val c: Int)

/** The span put over one emoji. */
class EmojiGlyphSpan(@JvmField val rasterizer: EmojiRasterizer)

/** Wraps the text that emoji spans are added to. */
class ProcessedSpannable(@JvmField val text: Spannable) {
    fun setSpan(what: Any, start: Int, end: Int, flags: Int) = text.setSpan(what, start, end, flags)
}
