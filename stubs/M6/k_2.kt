// Stand-in name M6.k_2: kotlin.Unit under its R8 name (a = the real Unit value).
package M6

object k_2 {
    @JvmField val a: Unit = Unit
}
