// Stand-in: the R8-renamed FlatBuffers vector classes that app/cache/TaggedHolder kind 9 prints and pages through.
// Members are the ones its callers use: a vector TableVector (e length, c element size, b base offset, d buffer, e(i)
// element), a Table (k prints it), the FlatBuffer it reads and the Offsets reader.
package flatbuffers

import java.nio.ByteBuffer
import java.nio.ByteOrder

class FlatBuffer(bytes: ByteArray) {
    @JvmField val buffer: ByteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
}

object Offsets {
    /** Follows the indirect offset stored at offset: offset + int at offset. */
    @JvmStatic
    fun a(buffer: FlatBuffer, offset: Int, size: Int): Int = offset + buffer.buffer.getInt(offset)
}

class Table(@JvmField val a: FlatBuffer?, @JvmField val position: Int, @JvmField val kind: Int) {
    fun k(out: StringBuilder) {
        out.append(if (a == null) "null" else "Table@$position")
    }

    companion object {
        /** The shared empty table returned for pages past the end. */
        @JvmField
        val e = Table(null, 0, 0)
    }
}

/** A vector of tables: e = length, c = element size, b = start offset, d = buffer. */
class TableVector(@JvmField val d: Any?, @JvmField val b: Int, @JvmField val c: Int, @JvmField val e: Int) {
    fun e(index: Int): Table {
        if (index >= e) return Table.e
        val buffer = d as FlatBuffer
        val offset = index * c + b
        return Table(buffer, Offsets.a(buffer, offset, c), 1)
    }
}
