// Stand-in: slf4j's ILoggerFactory (org.slf4j:slf4j-api, not in the build) as app/logger/SimpleLoggerProvider names it.
package app.logapi

interface LoggerFactory {
    fun getLogger(name: String): Any?
}
