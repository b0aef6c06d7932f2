package guard

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.util.DurationConversion

/** The download button's gate: the same login check as play and like (DurationConversion). */
object AccessGuard {
    @JvmStatic
    fun isAllowed(fragmentManager: FragmentManager, activity: AppCompatActivity): Boolean =
        DurationConversion.canProceed(fragmentManager, activity)
}
