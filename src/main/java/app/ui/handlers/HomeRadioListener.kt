/*
 * Both kind branches run the same steps: they map checkedId to its button, store that button's
 * position in radioGroup as selectedTypeIndex and then reload.
 */
package app.ui.handlers

import android.widget.RadioButton
import android.widget.RadioGroup
import com.priridex.app.UI.Activities.HomeActivity

// Stores the index of the checked type and reloads the results
class HomeRadioListener(val activity: HomeActivity, val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                    val button = activity.findViewById<RadioButton>(checkedId)
                    // When checkedId is -1 after a cleared check, findViewById returns null and
                    // indexOfChild gives -1. A button that is not a direct child of radioGroup
                    // also gives -1.
                    activity.selectedTypeIndex = activity.radioGroup.indexOfChild(button)
                    activity.reloadResults()
            }
            else -> {
                    val button = activity.findViewById<RadioButton>(checkedId)
                    activity.selectedTypeIndex = activity.radioGroup.indexOfChild(button)
                    activity.reloadResults()
            }
        }
    }
}
