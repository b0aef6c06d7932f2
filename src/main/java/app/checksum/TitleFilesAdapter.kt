package app.checksum

import n6.j_2
import n6.g_2
import n6.m_2
import n6.o_2
import n6.p_2
import g7.c_2

public class TitleFilesAdapter(
  fieldEncoding: g_2,
  typeClass: c_2<*>,
  syntax: p_2,
  identity: TitleFiles?,
) : j_2<TitleFiles>(
  fieldEncoding,
  typeClass,
  syntax,
  identity
) {
  /**
   * Fields missing from the input keep these defaults: null items and false flags. A repeated tag
   * keeps its last value. Tags other than 1 to 4 go to reader.n.
   */
  override fun d(reader: m_2): TitleFiles {
    var items: GroupInfo? = null
    var downloadable: Boolean = false
    var  multiGroup: Boolean= false
    var banner: Boolean = false
    val token = reader.d()
    while (true) {
      val tag = reader.h()
      if (tag == -1) break
      when (tag) {
        1 -> items = GroupInfo.ADAPTER.d(reader)
          2 -> downloadable = j_2.g.d(reader)
        3 -> multiGroup = j_2.g.d(reader)
        4 -> banner = j_2.g.d(reader)
        else -> reader.n(tag)
      }
    }
    return TitleFiles(
      items = items,
      downloadable = downloadable,
      multiGroup = multiGroup,
      banner = banner,
      unknownFields = reader.e(token))
  }

  /**
   * Fields are written in ascending tag order. False flags and null items are skipped, and
   * decoding brings them back as the same defaults.
   */
  override fun f(writer: a5.g_2, `value`: TitleFiles) {
    if (`value`.items != null) GroupInfo.ADAPTER.i(writer, 1, value.items)
    if (`value`.downloadable) j_2.g.i(writer, 2, value.downloadable)
    if (`value`.multiGroup) j_2.g.i(writer, 3, value.multiGroup)
    if (`value`.banner) j_2.g.i(writer, 4, value.banner)
    writer.x(`value`.a())
  }

  /**
   * This mirrors f: writer.d(a()) comes first, then tags 4 down to 1. A new field has to be added
   * in reverse here too.
   */
  override fun g(writer: o_2, `value`: TitleFiles) {
    writer.d(`value`.a())
    if (`value`.banner) j_2.g.j(writer, 4, value.banner)
    if (`value`.multiGroup) j_2.g.j(writer, 3, value.multiGroup)
    if (`value`.downloadable) j_2.g.j(writer, 2, value.downloadable)
    if (`value`.items != null) GroupInfo.ADAPTER.j(writer, 1, value.items)

  }

  /**
   * Uses the same skip conditions as f and g, so all three must change together.
   */
  override fun k(`value`: TitleFiles): Int {
    var size = 0
    size += `value`.a().d()
    if (`value`.items != null) size += GroupInfo.ADAPTER.l(1, value.items)
    if (`value`.downloadable) size += j_2.g.l(2, value.downloadable)
    if (`value`.multiGroup) size += j_2.g.l(3, value.multiGroup)
    if (`value`.banner) size += j_2.g.l(4, value.banner)

    return size
  }

}
