// Stand-in: slf4j's SLF4JServiceProvider (org.slf4j:slf4j-api, not in the build) as app/logger/SimpleLoggerProvider
// implements it.
package app.logspi

import app.logapi.LoggerFactory

interface ServiceProvider {
    fun getVersion(): String
    fun getLoggerFactory(): LoggerFactory
    fun initialize()
}
