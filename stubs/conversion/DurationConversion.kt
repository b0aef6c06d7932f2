// Stand-in: kotlin.time's internal convertDurationUnit(value, sourceUnit, targetUnit), as
// app/compat/CompatUtils calls it; converts through the units' TimeUnits.
package conversion

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

object DurationConversion {
    @JvmStatic
    fun convertUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
        targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}
