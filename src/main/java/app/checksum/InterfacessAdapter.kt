package app.checksum

import kotlin.reflect.KClass

class InterfacessAdapter(
    fieldEncoding: n6.g_2,
    type: KClass<*>,
    syntax: n6.p_2,
    defaultValue: Any?,
) : n6.j_2<Interfacess>(fieldEncoding, type, syntax, defaultValue) {

    /**
     * Reads tags 1–5 and 10. Tags 6–9 and any others are skipped into the unknown fields. key and
     * hash keep the last value seen; the four lists append in wire order. Tags 3 and 5 are read as
     * strings through reader.j().
     */
    override fun d(reader: n6.m_2): Interfacess {
        var tag: Int
        var key = 0
        val items = ArrayList<Interfaces2>()
        val hsn = ArrayList<String>()
        val stack = ArrayList<InterfaceInfo>()
        val cpis = ArrayList<String>()
        var hash = 0L
        val token = reader.d()

        while (reader.h().also { tag = it } != -1) {
            when (tag) {
                1 -> key = n6.j_2.h_3.d(reader)
                2 -> items.add(Interfaces2.ADAPTER.d(reader))
                3 -> hsn.add(reader.j())
                4 -> stack.add(InterfaceInfo.ADAPTER.d(reader))
                5 -> cpis.add(reader.j())
                10 -> hash = n6.j_2.j.d(reader)
                else -> reader.n(tag)
            }
        }
        val unknownFields = reader.e(token)
        return Interfacess(
            key,
            items,
            hsn,
            stack,
            cpis,
            hash,
            unknownFields,
        )
    }

    /**
     * Order is key (only if non-zero), items, hsn, stack, cpis, hash (only if non-zero), then
     * unknown fields. One string adapter serves both tag 3 and tag 5.
     */
    override fun f(writer: a5.g_2, value: Interfacess) {
        val key = value.key
        if (key != 0) {
            n6.j_2.h_3.i(writer, 1, key)
        }
        Interfaces2.ADAPTER.b().i(writer, 2, value.items)
        val stringAdapter = n6.j_2.p
        stringAdapter.b().i(writer, 3, value.hsn)
        InterfaceInfo.ADAPTER.b().i(writer, 4, value.stack)
        stringAdapter.b().i(writer, 5, value.cpis)
        val hash = value.hash
        if (hash != 0L) {
            n6.j_2.j.i(writer, 10, hash)
        }
        writer.x(value.a())
    }

    /**
     * Exact reverse of f: unknown fields first, then tags 10, 5, 4, 3, 2, and 1 last. Any new
     * field must be placed in mirrored positions in both methods.
     */
    override fun g(writer: n6.o_2, value: Interfacess) {
        writer.d(value.a())
        val hash = value.hash
        if (hash != 0L) {
            n6.j_2.j.j(writer, 10, hash)
        }
        val stringAdapter = n6.j_2.p
        stringAdapter.b().j(writer, 5, value.cpis)
        InterfaceInfo.ADAPTER.b().j(writer, 4, value.stack)
        stringAdapter.b().j(writer, 3, value.hsn)
        Interfaces2.ADAPTER.b().j(writer, 2, value.items)
        val key = value.key
        if (key != 0) {
            n6.j_2.h_3.j(writer, 1, key)
        }
    }

    /**
     * Must add up exactly what f writes. key and hash are counted only when non-zero, matching f
     * and g, and each list is sized by its own adapter under its own tag.
     */
    override fun k(value: Interfacess): Int {
        val unknownSize = value.a().d()
        val key = value.key
        var size =
            if (key != 0) {
                unknownSize + n6.j_2.h_3.l(1, key)
            } else {
                unknownSize
            }
        size += Interfaces2.ADAPTER.b().l(2, value.items)
        val stringAdapter = n6.j_2.p
        size += stringAdapter.b().l(3, value.hsn)
        size = size + InterfaceInfo.ADAPTER.b().l(4, value.stack)
        size = size + stringAdapter.b().l(5, value.cpis)
        val hash = value.hash
        return if (hash != 0L) {
            size + n6.j_2.j.l(10, hash)
        } else {
            size
        }
    }
}
