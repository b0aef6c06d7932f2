package app.checksum

import kotlin.reflect.KClass

class InterfacesAdapter(
    fieldEncoding: n6.g_2,
    type: KClass<*>,
    syntax: n6.p_2,
    defaultValue: Any?,
) : n6.j_2<Interfaces2>(fieldEncoding, type, syntax, defaultValue) {

    /**
     * If tag 1 is missing, id stays 0, which is the same value f, g and k treat as unset. Repeated
     * tag 1 overwrites id, so the last one wins. Each tag 2 appends to items.
     */
    override fun d(reader: n6.m_2): Interfaces2 {
        var tag: Int
        var id = 0
        val items = ArrayList<InterfaceInfo>()
        val token = reader.d()

        while (reader.h().also { tag = it } != -1) {
            when (tag) {
                1 -> id = n6.j_2.h_3.d(reader)
                2 -> items.add(
                    InterfaceInfo.ADAPTER.d(reader)
                )
                else -> reader.n(tag)
            }
        }
        val unknownFields = reader.e(token)
        return Interfaces2(id, items, unknownFields)
    }

    /**
     * id is written only when it is non-zero. items always goes through the list adapter, and
     * unknown fields come last.
     */
    override fun f(writer: a5.g_2, value: Interfaces2) {
        val id = value.id
        if (id != 0) {
            n6.j_2.h_3.i(writer, 1, id)
        }
        InterfaceInfo.ADAPTER.b().i(writer, 2, value.items)
        writer.x(value.a())
    }

    /**
     * Reverse of f: unknown fields, then items, then id.
     */
    override fun g(writer: n6.o_2, value: Interfaces2) {
        writer.d(value.a())
        InterfaceInfo.ADAPTER.b().j(writer, 2, value.items)
        val id = value.id
        if (id != 0) {
            n6.j_2.h_3.j(writer, 1, id)
        }
    }

    /**
     * The size must match what f writes, so it uses the same id != 0 test. Changing the test here,
     * in f or in g alone makes the size disagree with the bytes.
     */
    override fun k(value: Interfaces2): Int {
        val unknownSize = value.a().d()
        val id = value.id
        val size =
            if (id != 0) {
                unknownSize +
                        n6.j_2.h_3.l(1, id)
            } else {
                unknownSize
            }
        return size + InterfaceInfo.ADAPTER.b().l(2, value.items)
    }
}
