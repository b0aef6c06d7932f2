package options

/** A setting chosen with a slider; onChange receives each new value. */
class SliderOption(val title: String, val onChange: (Any?) -> Any?)
