/*
 * Inflates a zlib stream 4096 bytes at a time until its end marker. The Inflater is freed in
 * finally, whether it succeeds or throws.
 */
package codec

import java.io.ByteArrayOutputStream
import java.util.zip.Inflater

/**
 * The outer layer of the bootstrap server list: the Wire ItemList is zlib-deflated (RFC 1950).
 */
object ListUtils {
    @JvmStatic
    fun unwrap(data: ByteArray): ByteArray {
        val inflater = Inflater()
        try {
            inflater.setInput(data)
            val out = ByteArrayOutputStream(data.size * 4)
            val buffer = ByteArray(4096)
            while (!inflater.finished()) {
                val n = inflater.inflate(buffer)
                // No output while more input or a dictionary is needed means the data ended early;
                // throwing avoids an endless loop.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw IllegalArgumentException("truncated server list")
                }
                out.write(buffer, 0, n)
            }
            return out.toByteArray()
        } finally {
            inflater.end()
        }
    }
}
