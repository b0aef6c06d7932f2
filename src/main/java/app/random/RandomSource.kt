package app.random

import java.util.Random

/** A source of java.util.Random: getRandom() gives the one to use, createRandom() makes one. */
abstract class RandomSource {
    abstract fun getRandom(): Random

    open fun createRandom(): Random = Random()
}
