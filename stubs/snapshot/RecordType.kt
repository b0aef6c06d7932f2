// Stand-in: Compose's Snapshot.current (androidx.compose.runtime, not in the build) as ui/state/MutableStateHolder
// reads its id; with no nested snapshots the current one is the global snapshot.
package snapshot

class RecordType private constructor(private val id: Int) {
    fun getId(): Int = id

    companion object {
        private val GLOBAL = RecordType(1)

        @JvmStatic fun current(): RecordType = GLOBAL
    }
}
