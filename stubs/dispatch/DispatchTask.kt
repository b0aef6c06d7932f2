// Stand-in: the R8-merged Runnable that firebase-components' EventBus copy (com/google/firebase/components/k_2)
// posts to a handler's executor: kind 23 hands the event (b) to the handler of one (handler, executor) entry (a).
package dispatch

import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler

class DispatchTask(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (a as Map.Entry<EventHandler<Any?>, *>).key.handle(b as Event<Any?>)
    }
}
