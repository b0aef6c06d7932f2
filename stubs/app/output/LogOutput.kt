// Stand-in: slf4j-simple's OutputChoice as app/logger/SimpleLoggerProvider picks it: kind 1 System.out, 2 cached
// System.out, 3 System.err, 4 cached System.err, 5 a file's stream (target).
package app.output

import java.io.PrintStream

class LogOutput() {
    @JvmField var kind: Int = 3
    @JvmField var target: PrintStream? = null

    constructor(kind: Int, unused: Int) : this() {
        this.kind = kind
        target = when (kind) { 2 -> System.out; 4 -> System.err; else -> null }
    }

    fun stream(): PrintStream = when (kind) { 1 -> System.out; 3 -> System.err; else -> target!! }
}
