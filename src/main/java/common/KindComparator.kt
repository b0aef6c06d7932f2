package common

/**
 * Orders subtitle language keys. Kind 6 (the automatic subtitle pick of MultiCallback 10) puts
 * 8 (Persian) before 254 (AI-translated) and both before any other key; the rest stay in
 * ascending code order.
 */
class KindComparator(val kind: Int) : Comparator<Int> {
    private fun rank(key: Int): Int = when (key) {
        8 -> 0
        254 -> 1
        else -> 2
    }

    override fun compare(a: Int, b: Int): Int {
        if (kind == 6) {
            val byRank = rank(a).compareTo(rank(b))
            if (byRank != 0) return byRank
        }
        return a.compareTo(b)
    }
}
