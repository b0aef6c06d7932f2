package range

/** A from-to pair of slider values; the filter's readers use it as a Pair (first, second). */
typealias FloatRange = Pair<Float, Float>

val FloatRange.start: Float get() = first
val FloatRange.end: Float get() = second
