// Stand-in: R8-renamed Media3 period internals (g1.*) that app/callback/DispatchHandler's merged
// MergingMediaPeriod role calls: c0_2 the prepare callback (j), d0_2 a child period, m0_2 the
// merged track-group array.
package g1

interface c0_2 {
    fun j(loader: d0_2)
}

/** A child period: j() checks it is prepared, R its track groups. */
open class d0_2 {
    @JvmField var R: m0_2 = m0_2(arrayOf())
    open fun j() {}
}

/** Track groups: a = count, a(i) = the i-th group. */
class m0_2(@JvmField val groups: Array<N0.k0_2?>) {
    @JvmField val a: Int = groups.size
    fun a(index: Int): N0.k0_2? = groups[index]
}
