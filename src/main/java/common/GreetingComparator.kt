package common

import app.checksum.Greeting

/**
 * Order of the bootstrap server records when the device reaches IPv6 (kind 11): records without
 * the flag (the IPv6 ones) first, flagged ones after; the sort is stable, so the server's order
 * stays within each part.
 */
class GreetingComparator(val kind: Int) : Comparator<Greeting> {
    override fun compare(a: Greeting, b: Greeting): Int = a.flag.compareTo(b.flag)
}
