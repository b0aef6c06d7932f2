// Stand-in: Compose runtime parts that ui/state's copies name (androidx.compose.runtime, not in the build):
// DefaultInitializer = the lazy default frame clock (the Choreographer clock when there is a main looper, else the
// fallback clock), SnapshotPolicy = SnapshotMutationPolicy, ParcelableState = ParcelableSnapshotMutableState
// (value and policy).
package ui.state

import android.os.Looper

object DefaultInitializer : () -> Any {
    override fun invoke(): Any =
        if (Looper.getMainLooper() != null) ChoreographerContext.INSTANCE else EmptyContextElement.INSTANCE
}

interface SnapshotPolicy

class ParcelableState(@JvmField val value: Any?, @JvmField val policy: EqualityPolicy)
