/*
 * Holds a message with two optional PairData parts on tags 1 and 2, encoded by
 * RatingClusterAdapter; a null part means the field was absent. The class keeps unknownFields and
 * caches its hash in the base class. copy lets the adapter rebuild it during redaction.
 */
package app.checksum

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class RatingCluster(
    val partOne: PairData?,
    val partTwo: PairData?,
    unknownFields: ByteString,
) : AndroidMessage<RatingCluster, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builds a cluster with no unknown fields, for code that creates one directly rather than
     * decoding it.
     */
    constructor(partOne: PairData?, partTwo: PairData?)
            : this(partOne, partTwo, ByteString.EMPTY)

    // This message has no builder.
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RatingCluster) return false
        return unknownFields == other.unknownFields &&
                partOne == other.partOne &&
                partTwo == other.partTwo
    }

    /**
     * Each null part contributes 0, so a cluster with both parts null hashes to
     * unknownFields.hashCode() * 37 * 37.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + (partOne?.hashCode() ?: 0)
            result = result * 37 + (partTwo?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Null parts are left out, so a cluster with neither part prints as RatingCluster{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (partOne != null) result += "PartOn=$partOne"
        if (partTwo != null) result += "PartTwo=$partTwo"
        return result.joinToString(prefix = "RatingCluster{", separator = ", ", postfix = "}")
    }

    companion object {@JvmField
    val ADAPTER: ProtoAdapter<RatingCluster> = RatingClusterAdapter(FieldEncoding.LENGTH_DELIMITED, RatingCluster::class, Syntax.PROTO_3, null)
        @JvmField val CREATOR: Parcelable.Creator<RatingCluster> = AndroidMessage.newCreator(ADAPTER)
    }

    fun copy(
        partOne: PairData? = this.partOne,
        partTwo: PairData? = this.partTwo,
        unknownFields: ByteString = this.unknownFields)
            = RatingCluster(partOne, partTwo, unknownFields)
    }
