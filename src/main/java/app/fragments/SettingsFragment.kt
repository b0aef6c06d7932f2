package app.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callback.DispatchHandler
import app.checksum.DynamicMessage
import app.core.AppConfig
import app.network.AccountApi
import app.network.HttpClientFactory
import app.ui.auth.AuthResponseCallback
import app.ui.handlers.SliderLabelListener
import binding.SliderBinding
import com.google.android.material.slider.RangeSlider
import com.priridex.app.R
import com.priridex.app.UI.Activities.AuthActivity
import com.priridex.app.UI.Activities.HomeActivity
import com.priridex.app.oskol
import messages.MessageToaster
import options.SliderOption
import retrofit2.Callback

/**
 * Settings panel of the Home screen, put into menuNavHostFragment by the menu button. Signed out,
 * the account row opens AuthActivity; signed in, the birth-date and content-type rows ask the
 * server first and then run the sign-in screen's pickers (AuthResponseCallback, DispatchHandler's
 * settings role). The switches keep what the app reads at its start: LowPower and titleText
 * ("app_settings", read by oskol), ListViewType ("prefs", read by the splash); the slider keeps the
 * player's subtitle size (PlayerStyleTextSize). The close row runs [onFilter] (phone: closes the
 * overlay) or closes the overlay itself. [menuCallback] gets the panel's view once it exists (TV:
 * moves focus into it).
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
        val user = AppConfig.currentConfig
        val account = view.findViewById<TextView>(R.id.settings_account)
        val birth = view.findViewById<TextView>(R.id.settings_birth)
        val contentType = view.findViewById<TextView>(R.id.settings_content_type)
        account.visibility = if (user == null) View.VISIBLE else View.GONE
        birth.visibility = if (user == null) View.GONE else View.VISIBLE
        contentType.visibility = birth.visibility
        account.setOnClickListener {
            startActivity(Intent(requireContext(), AuthActivity::class.java))
        }
        val api = HttpClientFactory.create(AccountApi::class.java)
        birth.setOnClickListener {
            api.getBirth(user!!.id, user.carry).enqueue(AuthResponseCallback(this))
        }
        contentType.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            api.checkContentTypes(user!!.id, user.carry).enqueue(DispatchHandler(this, 19) as Callback<DynamicMessage>)
        }

        val appSettings = requireContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val prefs = requireContext().getSharedPreferences("prefs", Context.MODE_PRIVATE)
        fun switch(id: Int, on: Boolean, changed: (Boolean) -> Unit) {
            val row = view.findViewById<CompoundButton>(id)
            row.isChecked = on
            row.setOnCheckedChangeListener { _, checked -> changed(checked) }
        }
        switch(R.id.settings_low_power, oskol.lowPowerMode) {
            oskol.lowPowerMode = it
            appSettings.edit().putBoolean("LowPower", it).apply()
        }
        switch(R.id.settings_title_text, oskol.titleTextEnabled) {
            oskol.titleTextEnabled = it
            appSettings.edit().putBoolean("titleText", it).apply()
        }
        switch(R.id.settings_grid, AppConfig.ready) {
            AppConfig.ready = it
            prefs.edit().putBoolean("ListViewType", it).apply()
        }

        val size = view.findViewById<RangeSlider>(R.id.settings_subtitle_size)
        val sizeText = view.findViewById<TextView>(R.id.settings_subtitle_size_value)
        size.values = listOf(prefs.getInt("PlayerStyleTextSize", 16).toFloat())
        sizeText.text = size.values[0].toString()
        val option = SliderOption(getString(R.string.settings_subtitle_size)) {
            prefs.edit().putInt("PlayerStyleTextSize", (it as Float).toInt()).apply()
        }
        size.addOnChangeListener(SliderLabelListener(1, option, SliderBinding(view.findViewById(R.id.settings_subtitle_row), sizeText)))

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
