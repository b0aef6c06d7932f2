/*
 * Small stateless helpers for hashing, protobuf size sums and string building. The message classes
 * call addPrefixedItem and appendIntToList from their toString methods. Most helpers only chain
 * StringBuilder appends or add an encoded size to a running total. stateName maps stage numbers 1
 * to 6 to fixed labels.
 */
package subtitle

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.internal.sanitize

fun hashStringField(accum: Int, multiplier: Int, value: String): Int {
    // Adds before multiplying. For example, accum 1, multiplier 37 and a value hash of 2 give (2 +
    // 1) * 37 = 111.
    return (value.hashCode() + accum) * multiplier
}

fun hashListField(accum: Int, multiplier: Int, value: List<*>): Int {
    return (value.hashCode() + accum) * multiplier
}

fun computeAdapterSize(value: Int, adapter: ProtoAdapter<Any>, fieldNumber: Int, size: Int): Int {
    // Adds this field's tagged encoded size to the running total passed in as size.
    return adapter.encodedSizeWithTag(fieldNumber, value) + size
}

fun computeBooleanFieldSize(flag: Boolean, adapter: ProtoAdapter<Any>, fieldNumber: Int, size: Int): Int {
    return adapter.encodedSizeWithTag(fieldNumber, flag) + size
}

fun newClassCastException(iterator: Iterator<Any>): ClassCastException {
    // The call consumes one element from the iterator, and it throws NoSuchElementException if the
    // iterator is empty.
    iterator.next().javaClass
    return ClassCastException()
}

fun joinIntsWithText(prefix: String, value: Int, filler: Int, suffix: String): String {
    // The output order is prefix, value, suffix, then filler. For example, ("a", 1, 2, "b") gives
    // "a1b2".
    return StringBuilder(prefix).append(value).append(suffix).append(filler).toString()
}

fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

fun concatThree(prefix: String, a: String, b: String): String {
    return StringBuilder(prefix).append(a).append(b).toString()
}

fun concatBuilder(prefix: String, builder: StringBuilder): String {
    return StringBuilder(prefix).append(builder).toString()
}

fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String): String {
    // The caller's builder is changed in place as well as returned as a string.
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendTwoAndBuild(builder: StringBuilder, value: String, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun newBuilderWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun appendIntAndRecord(
    builder: StringBuilder,
    value: Int,
    list: ArrayList<String>,
    nextPrefix: String
): StringBuilder {
    builder.append(value)
    list.add(builder.toString())
    // The finished text goes into the list, and a fresh builder holding nextPrefix is returned for
    // the next field.
    return StringBuilder(nextPrefix)
}

fun requireNull(value: Any?) {
    // Null passes silently. Any non-null value throws.
    if (value != null) {
        throw ClassCastException()
    }
}

fun addPrefixedItem(value: String, prefix: String, list: ArrayList<String>) {
    // The value is sanitised before the prefix is put in front of it.
    list.add(prefix + sanitize(value))
}

fun appendIntToList(builder: StringBuilder, value: Int, list: ArrayList<String>) {
    builder.append(value)
    list.add(builder.toString())
}

fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
    // Multiplies before dividing, and integer division truncates toward zero. For example, value 7
    // with 3/2 and offset 1 gives 21 / 2 + 1 = 11.
    return (numerator * value) / denominator + offset
}

fun stateName(stage: Int): String {
    // Any stage outside 1 to 6, including 0, yields the text "null", not a null reference.
    return when (stage) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }
}
