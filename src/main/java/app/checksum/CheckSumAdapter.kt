package app.checksum

import kotlin.reflect.KClass

class CheckSumAdapter(
    fieldEncoding: n6.g_2,
    type: KClass<*>,
    syntax: n6.p_2,
    defaultValue: Any?,
) : n6.j_2<CheckSum>(fieldEncoding, type, syntax, defaultValue) {

    /**
     * Each tag 1 decodes one CheckSumDataType and appends it, so entries keep their order on the
     * wire. Any other tag is skipped and ends up in the unknown fields returned by e(token).
     */
    override fun d(reader: n6.m_2): CheckSum {
        var tag: Int
        val items = ArrayList<CheckSumDataType>()
        val token = reader.d()

        while (reader.h().also { tag = it } != -1) {
            if (tag == 1) {
                CheckSumDataType.ADAPTER.d(reader).let { items.add(it) }
            } else {
                reader.n(tag)
            }
        }
        val unknownFields = reader.e(token)
        return CheckSum(items, unknownFields)
    }

    override fun f(writer: a5.g_2, value: CheckSum) {
        CheckSumDataType.ADAPTER.b().i(writer, 1, value.items)
        writer.x(value.a())
    }

    /**
     * g writes in the mirror order of f: unknown fields first, then items. Keep the two sequences
     * exact reverses of each other.
     */
    override fun g(writer: n6.o_2, value: CheckSum) {
        writer.d(value.a())
        CheckSumDataType.ADAPTER.b().j(writer, 1, value.items)
    }

    override fun k(value: CheckSum): Int {
        var size = value.a().d()
        size += CheckSumDataType.ADAPTER.b().l(1, value.items)
        return size
    }
}
