package app.checksum

import kotlin.reflect.KClass

class CheckSumDataTypeAdapter(
    fieldEncoding: n6.g_2,
    type: KClass<*>,
    syntax: n6.p_2,
    defaultValue: Any?,
) : n6.j_2<CheckSumDataType>(fieldEncoding, type, syntax, defaultValue) {

    /**
     * Fields that are absent stay at 0 or 0L. A repeated scalar tag overwrites the earlier value,
     * so the last one wins. Tags 2 and 3 share the j adapter; tag 1 uses h_3.
     */
    override fun d(reader: n6.m_2): CheckSumDataType {
        var tag: Int
        var id = 0
        var last = 0L
        var sum = 0L
        val token = reader.d()

        while (reader.h().also { tag = it } != -1) {
            when (tag) {
                1 -> id = n6.j_2.h_3.d(reader)
                2 -> last = n6.j_2.j.d(reader)
                3 -> sum = n6.j_2.j.d(reader)
                else -> reader.n(tag)
            }
        }
        val unknownFields = reader.e(token)
        return CheckSumDataType(id, last, sum, unknownFields)
    }

    /**
     * Each field is written only when it is non-zero, in tag order 1, 2, 3, followed by unknown
     * fields.
     */
    override fun f(writer: a5.g_2, value: CheckSumDataType) {
        val id = value.id
        if (id != 0) {
            n6.j_2.h_3.i(writer, 1, id)
        }
        val last = value.last
        if (last != 0L) {
            n6.j_2.j.i(writer, 2, last)
        }
        val sum = value.sum
        if (sum != 0L) {
            n6.j_2.j.i(writer, 3, sum)
        }
        writer.x(value.a())
    }

    /**
     * Exact reverse of f: unknown fields, then sum, last and id. The zero checks must match f, or
     * the two outputs differ in content.
     */
    override fun g(writer: n6.o_2, value: CheckSumDataType) {
        writer.d(value.a())
        val sum = value.sum
        if (sum != 0L) {
            n6.j_2.j.j(writer, 3, sum)
        }
        val last = value.last
        if (last != 0L) {
            n6.j_2.j.j(writer, 2, last)
        }
        val id = value.id
        if (id != 0) {
            n6.j_2.h_3.j(writer, 1, id)
        }
    }

    /**
     * Uses the same non-zero tests as f and g. When id, last and sum are all zero, the size is
     * just the unknown-fields size.
     */
    override fun k(value: CheckSumDataType): Int {
        val size = value.a().d()
        var total = size
        val id = value.id
        if (id != 0) {
            total += n6.j_2.h_3.l(1, id)
        }
        val last = value.last
        if (last != 0L) {
            total += n6.j_2.j.l(2, last)
        }
        val sum = value.sum
        if (sum != 0L) {
            total += n6.j_2.j.l(3, sum)
        }
        return total
    }
}
