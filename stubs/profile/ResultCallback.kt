// Stand-in: the profile-installer result callback that app/dispatch/MultiCallback implements
// (it sets the receiver's result code).
package profile

import java.io.Serializable

interface ResultCallback {
    fun onResult(code: Int, data: Serializable?)
}
