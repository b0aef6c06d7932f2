// Stand-in name lists.ValueList: a growable list, the target app/dispatch/MultiCallback(kind) makes
// for itself. Plain alias of ArrayList.
package lists

typealias ValueList = java.util.ArrayList<Any?>
