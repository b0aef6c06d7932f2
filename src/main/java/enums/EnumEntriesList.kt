package enums

import java.io.Serializable

/**
 * A list view over an enum's entries. Membership and index lookups use the element's ordinal, so
 * they cost O(1) and never scan the array.
 */
class EnumEntriesList<T : Enum<T>>(
  private val entries: Array<T>
) : AbstractList<T>(), Serializable {
  override val size: Int
    get() = entries.size

  override fun contains(element: T): Boolean {
    // Check by ordinal: if the entry at the ordinal index is the element itself, then it is present in the array
    return entries.getOrNull(element.ordinal) === element
  }

  override fun get(index: Int): T {
    if (index < 0 || index >= entries.size) {
      throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
    }
    return entries[index]
  }

  /**
   * Returns the ordinal only when that slot holds this exact entry. Otherwise it returns -1.
   */
  override fun indexOf(element: T): Int {
    val ordinal = element.ordinal
    return if (entries.getOrNull(ordinal) === element) ordinal else -1
  }

  /**
   * An entry is only found at its ordinal, so the first and last index are always the same.
   */
  override fun lastIndexOf(element: T): Int {
    return indexOf(element)
  }
}
