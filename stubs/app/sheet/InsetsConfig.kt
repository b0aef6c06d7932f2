// Stand-in: the inset state of a Material bottom sheet (the fields BottomSheetBehavior keeps
// private), as app/data/TaggedHolder's bottom-sheet role reads and writes it: w top inset, v bottom
// inset, m gesture inset, o/p/q padding flags, s/t/u margin flags, I() re-applies the peek height.
package app.sheet

class InsetsConfig(@JvmField val behavior: Any, @JvmField val handleGestureInsets: Boolean)

class SheetInsetsBehavior<V> {
    @JvmField var w = 0
    @JvmField var v = 0
    @JvmField var m = 0
    @JvmField var o = false
    @JvmField var p = false
    @JvmField var q = false
    @JvmField var s = false
    @JvmField var t = false
    @JvmField var u = false
    @JvmField var peekHeight = 0

    /** Peek height grows by the bottom and gesture insets. */
    fun I() {
        peekHeight = maxOf(v, m)
    }
}
