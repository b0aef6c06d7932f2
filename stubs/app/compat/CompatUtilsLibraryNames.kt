// Stand-in member names for app/compat/CompatUtils on the real classes: DurationUnit.a (its
// TimeUnit), ParsableBitArray.bitsRemaining() (= bitsLeft()) and skipOne() (= skipBit()).
package app.compat

import androidx.media3.common.util.ParsableBitArray
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

internal val DurationUnit.a: TimeUnit
    get() = toTimeUnit()

internal fun ParsableBitArray.bitsRemaining(): Int = bitsLeft()

internal fun ParsableBitArray.skipOne() = skipBit()
