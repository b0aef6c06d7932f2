// Stand-in: lifecycle's ViewModelInitializer (its class and initializer are internal in
// lifecycle 2.5.1), as app/cache/TaggedHolder kind 10 reads them: a = class, b = initializer.
package G0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class d_2(@JvmField val a: Class<out ViewModel>, @JvmField val b: (CreationExtras) -> ViewModel)
