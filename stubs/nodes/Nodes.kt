// Stand-in: the future, listener and waiter nodes of androidx.concurrent's AbstractResolvableFuture
// (package-private there) that app/compat/CompatUtils's abstract compare-and-set helpers take.
package nodes

open class TreeNode {
    @Volatile @JvmField var value: Any? = null
    @Volatile @JvmField var listeners: NodeBounds? = null
    @Volatile @JvmField var waiters: NodeLink? = null
}

class NodeBounds(@JvmField val task: Runnable?, @JvmField val executor: java.util.concurrent.Executor?) {
    @JvmField var next: NodeBounds? = null
}

class NodeLink {
    @Volatile @JvmField var thread: Thread? = null
    @Volatile @JvmField var next: NodeLink? = null
}
