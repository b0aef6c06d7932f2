// Stand-in: the R8-renamed Media3 MergingMediaPeriod as app/callback/DispatchHandler's merged role
// uses it: A children still preparing, C the children, B the merged track groups, z its callback
// (j = continue loading, d = prepared).
package a1

class k_2(@JvmField val C: Array<g1.d0_2>, @JvmField val z: Callback) {
    interface Callback {
        fun j(period: k_2)
        fun d(period: k_2)
    }
    @JvmField var A: Int = C.size
    @JvmField var B: g1.m0_2? = null
}
