package app.ui.handlers

import androidx.lifecycle.ViewModel
import app.core.NavigationState

/** Holds the Home screen's bar list so the Home tab fragment can reach it. */
class HomeViewModel : ViewModel() {
    var callbacks: NavigationState? = null

    fun getNavigation(): NavigationState? = callbacks
}
