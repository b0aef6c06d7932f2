package settings

/** App-wide look settings the player applies on start. */
class AppSettings(
    var themeMode: ThemeMode = ThemeMode.SYSTEM,
    var useDynamicColors: Boolean = false
)

/** Night mode: SYSTEM follows the device, LIGHT and DARK force one. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
