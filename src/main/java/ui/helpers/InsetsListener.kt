/*
 * Passes every insets dispatch to the PaddingApplier along with the stored initial padding, and
 * returns the insets unconsumed.
 */
package ui.helpers

import android.view.View
import android.view.WindowInsets

class InsetsListener(
    val handler: PaddingApplier,
    val initialPadding: InitialPadding
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        handler(view, insets, initialPadding)
        return insets
    }
}
