package app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.priridex.app.R
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.UI.Activities.HomeActivity
import messages.MessageToaster

/**
 * Settings panel of the Home screen, put into menuNavHostFragment by the menu button. The account
 * row opens AuthActivity; the close row runs [onFilter] (phone: closes the overlay) or closes the
 * overlay itself. [menuCallback] gets the panel's view once it exists (TV: moves focus into it).
 */
class SettingsFragment(
    val onFilter: (() -> Any)? = null,
    val menuCallback: ((Any?) -> Unit)? = null
) : Fragment() {

    lateinit var toast: MessageToaster

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        toast = MessageToaster(requireActivity())
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        view.findViewById<TextView>(R.id.settings_account).setOnClickListener {
            startActivity(Intent(requireContext(), AuthActivity::class.java))
        }
        view.findViewById<TextView>(R.id.settings_close).setOnClickListener {
            onFilter?.invoke() ?: (activity as? HomeActivity)?.closeSearch()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuCallback?.invoke(view)
    }
}
