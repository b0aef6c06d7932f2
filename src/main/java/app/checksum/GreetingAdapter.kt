package app.checksum

import n6.j_2
import n6.g_2
import n6.m_2
import n6.o_2
import n6.p_2
import g7.c_2
import x7.k_2

public class GreetingAdapter(
  fieldEncoding: g_2,
  typeClass: c_2<*>,
  syntax: p_2,
  identity: Greeting?,
) : j_2<Greeting>(
  fieldEncoding,
  typeClass,
  syntax,
  identity
) {
  /**
   * text starts as "", so a message without tag 1 decodes to an empty string and the !! below does
   * not fire for that case. extra defaults to k_2.d. A repeated tag keeps its last value.
   */
  override fun d(reader: m_2): Greeting {
    var text: String? = ""
    var flag: Boolean = false
    var extra: k_2 = k_2.d
    val token = reader.d()
    while (true) {
      val tag = reader.h()
      if (tag == -1) break
      when (tag) {
        1 -> text = j_2.p.d(reader)
        2 -> flag = j_2.g.d(reader)
        3 -> extra = j_2.o.d(reader)
        else -> reader.n(tag)
      }
    }
    return Greeting(text = text!!,
      flag = flag,
      extra = extra,
      unknownFields = reader.e(token))
  }

  /**
   * Empty text, a false flag and extra equal to k_2.d are all skipped. Each comes back as the same
   * default on decode.
   */
  override fun f(writer: a5.g_2, `value`: Greeting) {
    if (`value`.text != "") j_2.p.i(writer, 1, value.text)
    if (`value`.flag) j_2.g.i(writer, 2, value.flag)
    if (`value`.extra != k_2.d) j_2.o.i(writer, 3,
        value.extra)
    writer.x(`value`.a())
  }

  /**
   * Reverse of f: tags 3, 2, 1 after writer.d(a()).
   */
  override fun g(writer: o_2, `value`: Greeting) {
    writer.d(`value`.a())
    if (`value`.extra != k_2.d) j_2.o.j(writer, 3,
      value.extra)
    if (`value`.flag) j_2.g.j(writer, 2, value.flag)
    if (`value`.text != "") j_2.p.j(writer, 1, value.text)

  }

  /**
   * Conditions must mirror f and g.
   */
  override fun k(`value`: Greeting): Int {
    var size = 0
    size += `value`.a().d()
    if (`value`.text != "") size += j_2.p.l(1, value.text)
    if (`value`.flag) size += j_2.g.l(2, value.flag)
    if (`value`.extra != k_2.d)
      size += j_2.o.l(3, value.extra)
    return size
  }
}
