/*
 * Converts RatingCluster to and from protobuf. Each PairData part is written as a nested message
 * on tag 1 or tag 2 through PairData.ADAPTER, and any other tag is kept as raw unknown bytes.
 */
package app.checksum

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

@Suppress("UNCHECKED_CAST")
class RatingClusterAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    syntax: Syntax,
    identity: RatingCluster?,
) : ProtoAdapter<RatingCluster>(fieldEncoding, type, null, syntax, identity) {
    /**
     * PairData.ADAPTER returns 0 for a null part, so an absent part adds nothing to the size, and
     * neither encode writes anything for it.
     */
    override fun encodedSize(value: RatingCluster) = value.unknownFields.size +
            (PairData.ADAPTER.encodedSizeWithTag(1, value.partOne)) +
            (PairData.ADAPTER.encodedSizeWithTag(2, value.partTwo))

    override fun encode(writer: ProtoWriter, value: RatingCluster) = with(value) {
        PairData.ADAPTER.encodeWithTag(writer, 1, partOne)
        PairData.ADAPTER.encodeWithTag(writer, 2, partTwo)
        writer.writeBytes(unknownFields)
    }

    /**
     * Tag 2 is written before tag 1 here because the reverse writer prepends, which gives the same
     * layout as the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: RatingCluster) = with(value) {
        writer.writeBytes(unknownFields)
        PairData.ADAPTER.encodeWithTag(writer, 2, partTwo)
        PairData.ADAPTER.encodeWithTag(writer, 1, partOne)
    }

    override fun decode(reader: ProtoReader): RatingCluster {
        var partOne: PairData? = null
        var partTwo: PairData? = null

        // A repeated tag 1 or tag 2 replaces the earlier part rather than merging with it.
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                1 -> partOne = PairData.ADAPTER.decode(reader)
                2 -> partTwo = PairData.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return RatingCluster(
            unknownFields = unknownFields,
            partOne = partOne,
            partTwo = partTwo
        )
    }

    /**
     * Redaction also walks into each non-null part with PairData.ADAPTER.redact, so nested parts
     * are redacted too; null parts stay null.
     */
    override fun redact(value: RatingCluster) = value.copy(
        unknownFields = ByteString.EMPTY,
        partOne = value.partOne?.let { PairData.ADAPTER.redact(it) },
        partTwo = value.partTwo?.let { PairData.ADAPTER.redact(it) }
    )
}
