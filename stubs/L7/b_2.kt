// Stand-in: the R8-renamed Timber facade (L7.b_2.a = Timber.Forest) as the player code calls it:
// a(message) logs at debug level, b(throwable) logs an error. Hands on to com.jakewharton.timber.
package L7

import timber.log.Timber

class b_2 {
    class Forest {
        fun a(message: String) = Timber.d(message)
        fun b(t: Throwable) = Timber.e(t)
    }

    companion object {
        @JvmField
        val a = Forest()
    }
}
