// Stand-in: slf4j-simple's SimpleLoggerFactory under the R8-merged name app.cache.CacheHolder (kind 6), as
// app/logger/SimpleLoggerProvider builds it: one logger per name, made by app/logger/ConfigLookupFunction kind 0.
package app.cache

import app.logapi.LoggerFactory
import app.logger.ConfigLookupFunction
import java.util.concurrent.ConcurrentMap

class CacheHolder(@JvmField val kind: Int) : LoggerFactory {
    @JvmField var entries: ConcurrentMap<Any?, Any?>? = null

    override fun getLogger(name: String): Any? = entries!!.computeIfAbsent(name, ConfigLookupFunction(this, 0))
}
