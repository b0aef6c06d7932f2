// Stand-in name inject.DependencyPair: the (store, options) pair app/dispatch/MultiCallback's
// provider role builds a JobRunner from. Alias of kotlin.Pair.
package inject

typealias DependencyPair = Pair<*, *>
