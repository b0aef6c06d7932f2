package guard

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.util.LoginGate

/** The download button's gate: the same login check as play and like (LoginGate). */
object AccessGuard {
    @JvmStatic
    fun isAllowed(fragmentManager: FragmentManager, activity: AppCompatActivity): Boolean =
        LoginGate.canProceed(fragmentManager, activity)
}
