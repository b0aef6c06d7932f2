// Stand-in: a provider interface (get) that app/dispatch/MultiCallback implements.
package providers

interface ValueProvider {
    fun get(): Any
}
