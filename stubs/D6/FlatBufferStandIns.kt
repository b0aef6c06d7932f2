// Stand-in: the R8-renamed FlatBuffers vector classes (D6.*) that app/cache/TaggedHolder kind 9
// prints and pages through. Members are the ones its callers use: a vector i (e length, c element
// size, b base offset, d buffer, e(i) element), a table d_2 (k prints it), the buffer a_2 and the
// offset reader k_2.
package D6

import java.nio.ByteBuffer
import java.nio.ByteOrder

class a_2(bytes: ByteArray) {
    @JvmField val buffer: ByteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
}

object k_2 {
    /** Follows the indirect offset stored at offset: offset + int at offset. */
    @JvmStatic
    fun a(buffer: a_2, offset: Int, size: Int): Int = offset + buffer.buffer.getInt(offset)
}

class d_2(@JvmField val a: a_2?, @JvmField val position: Int, @JvmField val kind: Int) {
    fun k(out: StringBuilder) {
        out.append(if (a == null) "null" else "Table@$position")
    }

    companion object {
        /** The shared empty table returned for pages past the end. */
        @JvmField
        val e = d_2(null, 0, 0)
    }
}

/** A vector of tables: e = length, c = element size, b = start offset, d = buffer. */
class i(@JvmField val d: Any?, @JvmField val b: Int, @JvmField val c: Int, @JvmField val e: Int) {
    fun e(index: Int): d_2 {
        if (index >= e) return d_2.e
        val buffer = d as a_2
        val offset = index * c + b
        return d_2(buffer, k_2.a(buffer, offset, c), 1)
    }
}
