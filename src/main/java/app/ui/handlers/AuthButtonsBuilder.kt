/*
 * Either completes authentication at once or adds the registration choices to the auth screen,
 * depending on kind. Kinds 0 and 1 only call onAuthSuccess on the activity. Any other kind casts
 * the argument to a LinearLayout and appends two full-width buttons, wired to AuthClickListener
 * kinds 2 and 3. invoke always returns Unit, so callers use it only for its side effects.
 */
package app.ui.handlers

import android.widget.Button
import android.widget.LinearLayout
import com.priridex.app.UI.Activities.AuthActivity

class AuthButtonsBuilder(private val activity: AuthActivity, private val kind: Int) : (Any) -> Any {
    override fun invoke(location: Any): Any {
        when (kind) {
            // Kinds 0 and 1 never cast location, so the argument need not be a layout for them.
            0, 1 -> {
                activity.onAuthSuccess()
            }
            else -> {
                (location as LinearLayout).let { layout ->
                    // Create register button
                    val registerButton = Button(layout.context)
                    registerButton.text = "\u062b\u0628\u062a \u062f\u0631 \u0631\u0648\u0628\u0627\u062a"
                    registerButton.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // AuthClickListener kind 2 opens the bot link built from AppConfig.token.
                    registerButton.setOnClickListener(AuthClickListener(activity, 2))

                    // Create registration check button
                    val loginButton = Button(layout.context)
                    loginButton.text = "\u0628\u0631\u0631\u0633\u06cc \u062b\u0628\u062a"
                    loginButton.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // AuthClickListener kind 3 re-dispatches as a click on the activity's TAuth
                    // view.
                    loginButton.setOnClickListener(AuthClickListener(activity, 3))

                    // Add buttons to layout
                    layout.addView(registerButton)
                    layout.addView(loginButton)
                }
            }
        }
        return Unit
    }
}
