// Stand-in: a status listener interface that app/dispatch/MultiCallback implements.
package events

interface StatusListener {
    fun onStatus(code: Int)
}
