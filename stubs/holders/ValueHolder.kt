// Stand-in: an int holder, the target app/dispatch/MultiCallback(15) makes for itself.
package holders

class ValueHolder(@JvmField var value: Int)
