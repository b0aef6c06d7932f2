// Stand-in: Material's TextDrawableHelper and its TextDrawableDelegate under the release build's names, as
// app/chip/ui/ChipStateCallback (else kind) marks the text width dirty and tells the delegate the text size changed.
package textmetrics

import java.lang.ref.WeakReference

interface TextMetricsListener {
    fun onTextMetricsChanged()
}

class TextMetricsHelper(listener: TextMetricsListener?) {
    @JvmField var dirty = true
    @JvmField val listenerRef: WeakReference<TextMetricsListener?> = WeakReference(listener)
}
