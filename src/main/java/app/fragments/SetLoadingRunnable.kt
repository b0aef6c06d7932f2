/*
 * Sets the product list adapter's footer from a posted Runnable: modes 0, 1 and 2 hide it, and any
 * other mode shows it. PageLoadedCallback posts mode 2 when hasMove is false and mode 3 otherwise.
 */
package app.fragments

class SetLoadingRunnable(private val owner: ProductListFragment, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                owner.adapter.setFooterVisible(false)
                return
            }
            1 -> {
                owner.adapter.setFooterVisible(false)
                return
            }
            2 -> {
                owner.adapter.setFooterVisible(false)
                return
            }
            else -> {
                owner.adapter.setFooterVisible(true)
                return
            }
        }
    }


}
