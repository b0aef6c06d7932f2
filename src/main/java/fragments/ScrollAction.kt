package fragments

import app.fragments.ProductListFragment

/** Kind 0: scrolls the Home tab's list back to its top after it was cleared for a reload. */
class ScrollAction(private val owner: ProductListFragment, private val kind: Int) : Runnable {
    override fun run() {
        owner.recyclerView.scrollToPosition(0)
    }
}
