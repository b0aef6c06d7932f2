// Stand-in names in app.collect for Guava's list helpers, as app/extractor/ExtractorTask calls them: FrozenList.copyOf =
// ImmutableList.copyOf, ListViews.transform = Lists.transform. They hand on to Guava.
package app.collect

import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists

object FrozenList {
    @JvmStatic fun <T> copyOf(items: Collection<T>): ImmutableList<T> = ImmutableList.copyOf(items)
}

object ListViews {
    @JvmStatic fun <F, T> transform(list: List<F>, function: Function<in F, out T>): List<T> = Lists.transform(list, function)
}
