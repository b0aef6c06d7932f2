// Stand-in: the R8-merged DeferredHandler that firebase-components' OptionalProvider copy
// (com/google/firebase/components/m_2) starts with (kind 22: the no-op handler).
package callbacks

import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

class DeferredCallback(@JvmField val kind: Int) : Deferred.DeferredHandler<Any?> {
    override fun handle(provider: Provider<Any?>) {}
}
