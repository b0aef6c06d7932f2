package app.ui

/** What DeviceTypeDetector makes of the device. */
enum class DeviceType {
    ANDROID_TV,
    ANDROID_BOX,
    TABLET_OR_DESKTOP,
    MOBILE,
}
