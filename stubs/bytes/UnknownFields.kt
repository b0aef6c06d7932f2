// Stand-in name bytes.UnknownFields: okio's ByteString as the subtitle messages name their unknown
// fields. Plain alias of the real class.
package bytes

typealias UnknownFields = okio.ByteString
