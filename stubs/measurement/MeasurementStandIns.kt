// Stand-in: the R8-renamed play-services-measurement internals that app/cache/TaggedHolder's
// merged measurement roles call (session start, consent value, network and event callbacks). No
// registry serves them under these names; members are only those the callers use, and they keep
// their state in memory.
package measurement

import android.os.Bundle
import java.io.IOException

/** Event-logging callback: (code, name, extras). */
interface EventCallback {
    fun zza(code: String?, name: String?, extras: Bundle?)
}

/** Network-response callback: (name, status, error, body, headers). */
interface NetworkCallback {
    fun b(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}

/** Holds the id of the event it was made for. */
class EventHolder(@JvmField val a: Int)

/** Consent value of one character. */
enum class ConsentValue { UNINITIALIZED, POLICY, DENIED, GRANTED }

object ConsentValues {
    /** '-' uninitialized, '0' policy, '1'/'d' denied, '2'/'g' granted; others uninitialized. */
    @JvmStatic
    fun e(c: Char): ConsentValue = when (c) {
        '0' -> ConsentValue.POLICY
        '1', 'd' -> ConsentValue.DENIED
        '2', 'g' -> ConsentValue.GRANTED
        else -> ConsentValue.UNINITIALIZED
    }
}

/** Receives a finished network request. */
open class NetworkReceiver {
    @JvmField var lastStatus: Int = 0
    open fun J(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        lastStatus = status
    }
}

/** Logs an event: (origin, name, params, a, b, time). */
open class EventLog {
    @JvmField val events = ArrayList<Pair<String?, String?>>()
    open fun C1(origin: String?, name: String?, params: Bundle?, a: Boolean, b: Boolean, time: Long) {
        events.add(origin to name)
    }
}

/** A stored Boolean. */
class BoolPref {
    private var value = false
    fun a(v: Boolean) { value = v }
    fun b(): Boolean = value
}

/** A stored Long. */
class LongPref {
    @JvmField var value = 0L
    fun f(v: Long) { value = v }
}

/** A stored String. */
class StringPref {
    @JvmField var value: String? = null
    fun i(): String? = value
}

/** Session preferences: w = pending-session flag, A = last time, B = session id, G = referrer. */
class SessionPrefs {
    @JvmField val w = BoolPref()
    @JvmField val A = LongPref()
    @JvmField val B = LongPref()
    @JvmField val G = StringPref()
    /** True when no session was started within the last 30 minutes. */
    fun o1(now: Long): Boolean = now - A.value > 1_800_000L
}

/** Logger with a verbose channel x. */
class Logs {
    class Channel {
        fun a(msg: String) { println(msg) }
        fun b(msg: String, value: Any?) { println("$msg: $value") }
    }
    @JvmField val x = Channel()
}

/** Event sink: q1 sets a user property, B1 logs an event. */
class EventSink : EventLog() {
    @JvmField val properties = HashMap<String, Any?>()
    fun q1(time: Long, value: Long, origin: String, name: String) { properties[name] = value }
    fun B1(origin: String, name: String, params: Bundle, time: Long) { C1(origin, name, params, true, true, time) }
}

/** The measurement service: e() says whether collection is on; j() gives its activity tracker. */
open class MeasurementService {
    class Tracker { @JvmField var resets = 0; fun s1() { resets++ } }
    @JvmField var enabled = true
    private val tracker = Tracker()
    open fun e(): Boolean = enabled
    fun j(): Tracker = tracker
}

/** Session manager: j1/q1 check the worker state, h1/zzj/k1 give prefs, logs and event sink. */
open class SessionManager(@JvmField val b: Any = MeasurementService()) {
    private val prefs = SessionPrefs()
    private val logs = Logs()
    private val sink = EventSink()
    fun j1() {}
    fun q1() {}
    fun h1(): SessionPrefs = prefs
    fun zzj(): Logs = logs
    fun k1(): EventSink = sink
}
