package hosts

import androidx.fragment.app.FragmentManager

/** Whatever can show the login dialogs: gives the FragmentManager they are shown with. */
interface AuthHost {
  val fragmentManager: FragmentManager
}
