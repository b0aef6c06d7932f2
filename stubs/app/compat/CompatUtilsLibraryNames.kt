// Stand-in member names for app/compat/CompatUtils on the real classes: ParsableBitArray.bitsRemaining()
// (= bitsLeft()) and skipOne() (= skipBit()).
package app.compat

import androidx.media3.common.util.ParsableBitArray

internal fun ParsableBitArray.bitsRemaining(): Int = bitsLeft()

internal fun ParsableBitArray.skipOne() = skipBit()
