package app.checksum

import n6.j_2
import n6.g_2
import n6.m_2
import n6.o_2
import n6.p_2
import g7.c_2
import java.util.ArrayList

public class ItemListAdapter(
  fieldEncoding: g_2,
  typeClass: c_2<*>,
  syntax: p_2,
          identity: ItemList?,
) : j_2<ItemList>(
  fieldEncoding,
  typeClass,
  syntax,
  identity
) {
  /**
   * Each tag 1 appends one HellModel, so input order and duplicates are kept. Input without tag 1
   * yields an empty list.
   */
  override fun d(reader: m_2): ItemList {
    val items = ArrayList<HellModel>()
    val token = reader.d()
    while (true) {
      val tag = reader.h()
      if (tag == -1) break
      when (tag) {
        1 -> items.add(HellModel.ADAPTER.d(reader))
        else -> reader.n(tag)
      }
    }
    return ItemList(items4 = items, unknownFields = reader.e(token))
  }

  /**
   * The whole list goes through HellModel.ADAPTER.b(), with no emptiness check here.
   */
  override fun f(writer: a5.g_2, `value`: ItemList) {
    HellModel.ADAPTER.b().i(writer, 1, value.items)
    writer.x(`value`.a())
  }

  /**
   * Mirror of f, with a() written first.
   */
  override fun g(writer: o_2, `value`: ItemList) {
    writer.d(`value`.a())
    HellModel.ADAPTER.b().j(writer, 1, value.items)

  }

  /**
   * Must count the same list call as f and g.
   */
  override fun k(`value`: ItemList): Int {
    var size = 0
    size += `value`.a().d()
    size += HellModel.ADAPTER.b().l(1, value.items)
    return size
  }
}
