// Stand-in: Media3's MergingMediaPeriod (package-private in androidx.media3.exoplayer.source) and the period parts it
// merges, as app/callback/DispatchHandler's merged role uses them: periods = the children, childrenPendingPreparation =
// the children still preparing, trackGroups = the merged track groups, callback = its MediaPeriod.Callback.
package mediaperiod

import androidx.media3.common.TrackGroup

class MergingPeriod(@JvmField val periods: Array<ChildPeriod>, @JvmField val callback: Callback) {
    interface Callback {
        fun onContinueLoadingRequested(period: MergingPeriod)
        fun onPrepared(period: MergingPeriod)
    }
    @JvmField var childrenPendingPreparation: Int = periods.size
    @JvmField var trackGroups: TrackGroups? = null
}

/** The callback a child period calls when it wants to continue loading. */
interface PeriodCallback {
    fun onContinueLoadingRequested(source: ChildPeriod)
}

/** A child period: assertPrepared() checks it is prepared, trackGroups its track groups. */
open class ChildPeriod {
    @JvmField var trackGroups: TrackGroups = TrackGroups(arrayOf())
    open fun assertPrepared() {}
}

/** Media3's TrackGroupArray as the merged role reads it: length = count, get(i) = the i-th group. */
class TrackGroups(@JvmField val groups: Array<TrackGroup?>) {
    @JvmField val length: Int = groups.size
    fun get(index: Int): TrackGroup? = groups[index]
}
