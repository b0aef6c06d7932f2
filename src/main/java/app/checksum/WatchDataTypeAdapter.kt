package app.checksum

import n6.j_2
import n6.g_2
import n6.m_2
import n6.o_2
import n6.p_2
import g7.c_2

public class WatchDataTypeAdapter(
  fieldEncoding: g_2,
  typeClass: c_2<*>,
  syntax: p_2,
  identity: WatchDataType?,
) : j_2<WatchDataType>(
  fieldEncoding,
  typeClass,
  syntax,
  identity
) {
  /**
   * Absent fields stay 0, and a repeated tag keeps its last value. Tags outside 1 to 5 go to
   * reader.n. The Long fields id, fid and on use j_2.j; the Int fields length and last use
   * j_2.h_3.
   */
  override fun d(reader: m_2): WatchDataType {
    var id: Long = 0
    var fid: Long = 0
    var length: Int = 0
    var last: Int = 0
    var on: Long = 0
    val token = reader.d()
    while (true) {
      val tag = reader.h()
      if (tag == -1) break
      when (tag) {
        1 -> id = j_2.j.d(reader)
        2 -> fid = j_2.j.d(reader)
        3 -> length = j_2.h_3.d(reader)
        4 -> last = j_2.h_3.d(reader)
        5 -> on = j_2.j.d(reader)
        else -> reader.n(tag)
      }
    }
    return WatchDataType(id = id,
      fid = fid,
      length = length,
      last = last,
      on = on,
      unknownFields = reader.e(token))
  }

  /**
   * Zero fields are skipped, so an all-zero message writes only what a() holds. The rest go out in
   * tag order 1 to 5.
   */
  override fun f(writer: a5.g_2, `value`: WatchDataType) {
    if (`value`.id != 0L) j_2.j.i(writer, 1, value.id)
    if (`value`.fid != 0L) j_2.j.i(writer, 2, value.fid)
    if (`value`.length != 0) j_2.h_3.i(writer, 3, value.length)
    if (`value`.last != 0) j_2.h_3.i(writer, 4, value.last)
    if (`value`.on != 0L) j_2.j.i(writer, 5, value.on)
    writer.x(`value`.a())
  }

  /**
   * Same fields as f in reverse, 5 down to 1, after writer.d(a()).
   */
  override fun g(writer: o_2, `value`: WatchDataType) {
    writer.d(`value`.a())
    if (`value`.on != 0L) j_2.j.j(writer, 5, value.on)
    if (`value`.last != 0) j_2.h_3.j(writer, 4, value.last)
    if (`value`.length != 0) j_2.h_3.j(writer, 3, value.length)
    if (`value`.fid != 0L) j_2.j.j(writer, 2, value.fid)
    if (`value`.id != 0L) j_2.j.j(writer, 1, value.id)
  }

  /**
   * Skip conditions must match f and g field for field.
   */
  override fun k(`value`: WatchDataType): Int {
    var size = 0
    size += `value`.a().d()
    if (`value`.id != 0L) size += j_2.j.l(1, value.id)
    if (`value`.fid != 0L) size += j_2.j.l(2, value.fid)
    if (`value`.length != 0) size += j_2.h_3.l(3, value.length)
    if (`value`.last != 0) size += j_2.h_3.l(4, value.last)
    if (`value`.on != 0L) size += j_2.j.l(5, value.on)

    return size
  }
}
