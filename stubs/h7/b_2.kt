// Stand-in: kotlin.sequences' DropSequence under its R8 name (a = source, b = count to drop), as
// ui/helpers/MultiSourceIterator(kind 2) iterates it.
package h7

class b_2<T>(@JvmField val a: Sequence<T>, @JvmField val b: Int) : Sequence<T> {
    override fun iterator(): Iterator<T> = a.drop(b).iterator()
}
