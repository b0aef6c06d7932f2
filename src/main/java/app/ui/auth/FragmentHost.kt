package app.ui.auth

import androidx.fragment.app.FragmentManager
import hosts.AuthHost

/** An AuthHost that lives inside a fragment: the login dialogs go to its child FragmentManager. */
interface FragmentHost : AuthHost {
    fun childFragmentManager(): FragmentManager

    override val fragmentManager: FragmentManager
        get() = childFragmentManager()
}
