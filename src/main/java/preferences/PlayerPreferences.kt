package preferences

import settings.DecoderPriority
import settings.ResizeMode
import typography.FontFamilyType

/**
 * Player settings. The subtitle look (font, size, preset, bottom margin) is loaded from prefs
 * "prefs" by PlayerActivity.onStart and saved there by the subtitle buttons.
 */
class PlayerPreferences {
    var rememberBrightness = false
    var brightnessLevel = -1f
    var decoderPriority = DecoderPriority.PREFER_DEVICE
    /** ISO 639 codes; "fa" prefers the Persian track (AppConfig.languages key 8). */
    var preferredAudioLanguage: String? = "fa"
    var preferredSubtitleLanguage: String? = "fa"
    var requireAudioFocus = true
    var pauseOnHeadsetDisconnect = true
    var enableVolumeBoost = true
    var showSystemVolumePanel = false
    var subtitleFont = FontFamilyType.Yekan_200
    var subtitleTextSize = 16
    var subtitleStyleIndex = 0
    var subtitleBottomMargin = 0
    var subtitleTextBold = false
    var subtitleBackground = false
    var applyEmbeddedStyles = true
    var useSystemCaptionStyle = false
    var resizeMode = ResizeMode.FIT
    /** Landscape or portrait follows the video's aspect unless the user rotated the screen. */
    var followVideoOrientation = true
    var autoplay = true
    var autoPip = true
    /** Seconds before the controls hide while playing. */
    var controllerHideTimeout = 3
}
