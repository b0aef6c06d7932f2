package app.checksum

import kotlin.reflect.KClass

/**
 * Encodes ItemList2 as a single repeated IdTitles field under tag 1.
 */
class IdTitlesListAdapter(
    fieldEncoding: n6.g_2,
    type: KClass<*>,
    syntax: n6.p_2,
    defaultValue: Any?,
) : n6.j_2<ItemList2>(fieldEncoding, type, syntax, defaultValue) {

    /**
     * Each tag 1 decodes one IdTitles and appends it in wire order. Every other tag goes to the
     * unknown fields.
     */
    override fun d(reader: n6.m_2): ItemList2 {
        var tag: Int
        val items = ArrayList<IdTitles>()
        val token = reader.d()

        while (reader.h().also { tag = it } != -1) {
            if (tag == 1) {
                items.add(
                    IdTitles.ADAPTER.d(reader)
                )
            } else {
                reader.n(tag)
            }
        }
        val unknownFields = reader.e(token)
        return ItemList2(items, unknownFields)
    }

    override fun f(writer: a5.g_2, value: ItemList2) {
        IdTitles.ADAPTER.b().i(writer, 1, value.items)
        writer.x(value.a())
    }

    /**
     * Mirror of f: unknown fields are written before items.
     */
    override fun g(writer: n6.o_2, value: ItemList2) {
        writer.d(value.a())
        IdTitles.ADAPTER.b().j(writer, 1, value.items)
    }

    /**
     * Must equal the bytes f writes: the unknown-fields size plus the repeated tag-1 size.
     */
    override fun k(value: ItemList2): Int {
        val unknownSize = value.a().d()
        return unknownSize + IdTitles.ADAPTER.b().l(1, value.items)
    }
}
