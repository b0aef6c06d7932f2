// Stand-in: a signal listener interface that app/dispatch/MultiCallback implements.
package signals

interface SignalListener {
    fun onSignal(code: Int)
}
