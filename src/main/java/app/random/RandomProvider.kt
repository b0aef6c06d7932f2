/*
 * Supplies a Random by casting whatever its IndexedProvider returns.
 */
package app.random

import app.provider.IndexedProvider
import java.util.Random

open class RandomProvider : RandomSource() {
    val randomHolder = IndexedProvider(7)

    override fun getRandom(): Random = randomHolder.get() as Random
}
