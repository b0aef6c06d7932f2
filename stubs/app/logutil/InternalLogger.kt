// Stand-in: slf4j's internal Util.report (org.slf4j:slf4j-api, not in the build) as app/logger/SimpleLoggerProvider
// reports its setup errors.
package app.logutil

object InternalLogger {
    @JvmStatic fun report(message: String, t: Throwable) {
        System.err.println("SLF4J(E): $message")
        System.err.println("SLF4J(E): Reported exception:")
        t.printStackTrace()
    }
}
