/*
 * Classifies the running device as Android TV, Android box, tablet/desktop or phone by testing
 * rules in a fixed order and returning at the first match. Feature flags and UI mode decide TV;
 * hardware substrings, or a manufacturer list and a "box" model name on devices lacking telephony
 * and camera, decide box. Physical screen size, aspect ratio and orientation then separate
 * tablet/desktop from phone, which is the fallback.
 */
package app.ui

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class DeviceTypeDetector(val context: Context) {
    
    fun detectDeviceType(): DeviceType {
        // Check for Android TV
        if (isTvDevice()) {
            return DeviceType.ANDROID_TV
        }
        
        // Check for Android Box
        val hardware = Build.HARDWARE.lowercase()
        // Substring test, not a prefix test: a hardware name with "rk" anywhere in it counts as a
        // box.
        for (prefix in TV_HARDWARE_PREFIXES) {
            if (hardware.contains(prefix)) {
                return DeviceType.ANDROID_BOX
            }
        }
        
        // Check if device has no telephony, no camera, and is not a TV
        val pm = context.packageManager
        if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) 
            && !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) 
            && !isTvDevice()) {
            
            // Exact match against the lowercased manufacturer, unlike the substring tests on
            // hardware and model.
            if (Build.MANUFACTURER.lowercase() in TV_BRANDS) {
                return DeviceType.ANDROID_BOX
            }
            
            if (Build.MODEL.lowercase().contains("box")) {
                return DeviceType.ANDROID_BOX
            }
        }
        
        // Calculate screen size in inches
        val metrics = context.resources.displayMetrics
        val config = context.resources.configuration
        // Pixels divided by dpi gives inches, e.g. 1080/420 ≈ 2.57 and 2340/420 ≈ 5.57, a diagonal
        // of about 6.14 inches.
        val x = metrics.widthPixels / metrics.xdpi
        val y = metrics.heightPixels / metrics.ydpi
        val inches = sqrt((x * x + y * y).toDouble())
        
        // Calculate aspect ratio
        val ratio = max(metrics.widthPixels, metrics.heightPixels).toFloat() / 
                   min(metrics.widthPixels, metrics.heightPixels)
        
        val isVertical = config.orientation == Configuration.ORIENTATION_PORTRAIT
        
        // Size and ratio rules both need a non-portrait orientation, so a 1920x1080 landscape
        // screen (ratio ≈ 1.78) qualifies while the same screen held upright does not; FEATURE_PC
        // qualifies alone.
        if ((inches >= 7 && !isVertical) || 
            (ratio in 1.6..1.8 && !isVertical) ||
            pm.hasSystemFeature(PackageManager.FEATURE_PC)) {
            return DeviceType.TABLET_OR_DESKTOP
        }
        
        return DeviceType.MOBILE
    }
    
    fun isTvDevice(): Boolean {
        // Either the leanback feature or a current television UI mode is enough.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
               (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                   .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
    
    companion object {
        val TV_BRANDS = listOf("skyworth", "amlogic", "rockchip", "mecool", "beelink", "minix", 
            "ugoos", "h96", "nvidia", "amazon", "apple", "zidoo", "formuler", "himedia", 
            "tanix", "videostrong", "bqeel", "t95", "mi", "alfawise", "turewell", "onn", 
            "g-box", "magicsee", "transpeed", "ematic", "pendoo", "vontar", "superbox", 
            "senzeal", "x96", "evanpo", "t95z", "mxq", "tx3", "tx6", "zgemma", "eweat", 
            "gi", "iconbit", "inphic", "ipremium", "kiii", "mygica", "probox", "sony", 
            "philips", "lg", "pioneer", "panasonic", "sharp", "toshiba")
        val TV_HARDWARE_PREFIXES = listOf("aml", "rk", "all", "his", "big", "sun", "rtd", "fos")
    }
}
