// Stand-in name bitstream.BitReader: Media3's ParsableBitArray, as app/compat/CompatUtils's MPEG-H
// helpers read it (bitsRemaining = bitsLeft, skipOne = skipBit: see app/compat/CompatUtilsLibraryNames.kt).
package bitstream

typealias BitReader = androidx.media3.common.util.ParsableBitArray
