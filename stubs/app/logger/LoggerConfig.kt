// Stand-in: slf4j-simple's SimpleLogger and SimpleLoggerConfiguration (org.slf4j:slf4j-simple, not in the build) as
// app/logger's copies (ConfigLookupFunction kind 0, SimpleLoggerProvider) read and set them; PropertiesStreamAction
// opens simplelogger.properties.
package app.logger

import app.output.LogOutput
import java.io.InputStream
import java.security.PrivilegedAction
import java.text.DateFormat
import java.util.Properties

/**
 * A logger's level and shared settings; levels run 0 (trace) to 50 (off), 20 by default.
 */
class LoggerConfig {
    @JvmField var level: Int = 20
    @JvmField var parent: Any? = null
    @JvmField var name: String? = null

    companion object {
        @JvmField val settings = LoggerSettings()
        @JvmField var initialized = false
    }
}

class LoggerSettings {
    @JvmField val properties = Properties()
    @JvmField var defaultLevel = 20
    @JvmField var showLogName = true
    @JvmField var showShortLogName = false
    @JvmField var showDateTime = false
    @JvmField var showThreadName = true
    @JvmField var showThreadId = false
    @JvmField var levelInBrackets = false
    @JvmField var warnLevelString = "WARN"
    @JvmField var logFile: String? = "System.err"
    @JvmField var output: LogOutput? = null
    @JvmField var dateFormatter: DateFormat? = null

    fun getBooleanProperty(name: String, defaultValue: Boolean): Boolean {
        val value = try { System.getProperty(name) } catch (e: SecurityException) { null } ?: properties.getProperty(name)
        return if (value == null) defaultValue else "true".equals(value, ignoreCase = true)
    }

    companion object {
        @JvmField var dateTimeFormat: String? = null

        @JvmStatic fun stringToLevel(level: String): Int = when (level.lowercase()) {
            "trace" -> 0
            "debug" -> 10
            "warn" -> 30
            "error" -> 40
            "off" -> 50
            else -> 20
        }
    }
}

/**
 * Falls back to the system loader whenever the context loader finds no file; slf4j-simple does so
 * only when there is no context loader.
 */
class PropertiesStreamAction : PrivilegedAction<InputStream?> {
    override fun run(): InputStream? =
        Thread.currentThread().contextClassLoader?.getResourceAsStream("simplelogger.properties")
            ?: ClassLoader.getSystemResourceAsStream("simplelogger.properties")
}
