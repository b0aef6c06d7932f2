package typography

/**
 * Subtitle font families. The order is the one CompatUtils.toTypeface maps by ordinal: the four
 * system families, then the bundled fonts. Stored in prefs "PlayerStyleTextFont" by ordinal.
 */
enum class FontFamilyType {
    Default, Monospace, SansSerif, Serif,
    Yekan_200, Font_5, Font_6, Font_7, Font_8, Font_9, Font_10, Font_11, Font_12, Font_13, Font_14,
    Font_15, Font_16, Font_17, Font_18, Font_19, Font_20, Font_21, Font_22, Font_23, Font_24,
    Font_25, Font_26, Font_27
}
