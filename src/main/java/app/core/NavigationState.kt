package app.core

import app.ui.animation.ExpandableView

/**
 * The Home screen's collapsible bars (top bar, bottom navigation), shared through HomeViewModel with
 * the Home tab, which collapses and expands them on scroll.
 */
class NavigationState(val kind: Int) {
    val items = ArrayList<ExpandableView>()

    fun getExpandables(): List<ExpandableView> = items
}
