package device

/** The device classes of DeviceTypeDetector, under the name the splash imports. */
typealias DeviceType = app.ui.DeviceType
