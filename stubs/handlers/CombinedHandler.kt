// Stand-in: the R8-merged DeferredHandler that firebase-components' OptionalProvider copy
// (com/google/firebase/components/m_2) chains handlers with (kind 12: the first handler, then the second).
package handlers

import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

class CombinedHandler(@JvmField val kind: Int, @JvmField val first: Deferred.DeferredHandler<Any?>,
                      @JvmField val second: Deferred.DeferredHandler<Any?>) : Deferred.DeferredHandler<Any?> {
    override fun handle(provider: Provider<Any?>) {
        first.handle(provider)
        second.handle(provider)
    }
}
