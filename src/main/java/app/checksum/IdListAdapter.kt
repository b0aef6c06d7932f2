package app.checksum

import n6.j_2
import n6.g_2
import n6.m_2
import n6.o_2
import n6.p_2
import g7.c_2
import x7.k_2
import java.util.ArrayList

public class IdListAdapter(
  fieldEncoding: g_2,
  typeClass: c_2<*>,
  syntax: p_2,
  identity: HellModel?,
) : j_2<HellModel>(
  fieldEncoding,
  typeClass,
  syntax,
  identity
) {
  /**
   * q defaults to k_2.d. zList stays null until the first tag 2 and falls back to emptyList(), so
   * a decoded HellModel never holds a null list.
   */
  override fun d(reader: m_2): HellModel {
    var q: k_2 = k_2.d
    var zList: MutableList<Int>? = null
    val token = reader.d()
    while (true) {
      val tag = reader.h()
      if (tag == -1) break
      when (tag) {
        1 -> q = j_2.o.d(reader)
        2 -> {
          // the list grows as elements are read
          if (zList == null) {
            zList = ArrayList()
          }
          zList.add(j_2.h_3.d(reader))
        }
        else -> reader.n(tag)
      }
    }
    return HellModel(pModel = q,
      items = zList ?: emptyList(),
      unknownFields = reader.e(token)
    )
  }

  /**
   * q (tag 1) is skipped when it equals k_2.d. zList goes through j_2.h_3.a() every time, whether
   * or not it is empty.
   */
  override fun f(writer: a5.g_2, value: HellModel) {

    if (value.pModel != k_2.d) j_2.o.i(writer, 1,
        value.pModel)
    j_2.h_3.a().i(writer, 2, value.items)
    writer.x(value.a())

  }

  /**
   * Reverse of f: zList is written before q.
   */
  override fun g(writer: o_2, value: HellModel) {
    writer.d(value.a())
    j_2.h_3.a().j(writer, 2, value.items)
    if (value.pModel != k_2.d) j_2.o.j(writer, 1,
        value.pModel)
  }

  /**
   * Conditions must match f and g.
   */
  override fun k(value: HellModel): Int {
    var size = 0
    size += value.a().d()
    if (value.pModel != k_2.d)
      size += j_2.o.l(1, value.pModel)
    size += j_2.h_3.a().l(2, value.items)
    return size
  }
}
