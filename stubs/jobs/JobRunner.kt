// Stand-in: the runner app/dispatch/MultiCallback's provider role builds from a (store, options) pair.
package jobs

import store.Store
import support.Options

class JobRunner(@JvmField val store: Store, @JvmField val options: Options)
