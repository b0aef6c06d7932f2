// Stand-in: lifecycle's ViewModelInitializer (its class and initializer are internal in lifecycle 2.5.1), as
// app/cache/TaggedHolder kind 10 reads them: clazz = the view model's class, initializer = what makes it.
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer(@JvmField val clazz: Class<out ViewModel>, @JvmField val initializer: (CreationExtras) -> ViewModel)
