/*
 * Round-trips several Wire messages through their ProtoAdapters, checking for each that encoding
 * is consistent and that decoding loses nothing. Most tests build a value with repeated and nested
 * fields, pass it through roundTrip, and then check a few fields of the decoded copy. One test
 * instead decodes bytes carrying an unknown tag and checks that redact strips them. The tests
 * share no state; each builds its own values.
 */
package app.checksum

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The messages whose adapters were mended: each adapter's forward and reverse encoders write the
 * same bytes, its size counts them, and decoding them gives back every field.
 */
class WireMessageRulesTest {

    /**
     * Encodes the value twice, once through a ProtoWriter over a Buffer and once with
     * adapter.encode. It requires the two outputs to be byte-identical, encodedSize to equal their
     * length, and the decoded copy to equal the input. The copy is returned so callers can check
     * single fields.
     */
    private fun <M> roundTrip(adapter: ProtoAdapter<M>, value: M): M {
        val forward = Buffer().also { adapter.encode(ProtoWriter(it), value) }.readByteArray()
        val reverse = adapter.encode(value)
        assertArrayEquals(forward, reverse)
        assertEquals(reverse.size, adapter.encodedSize(value))
        return adapter.decode(reverse).also { assertEquals(value, it) }
    }

    private val none = ByteString.EMPTY

    @Test
    fun interfacessKeepsItsHostNameAndCpiStrings() {
        val info = InterfaceInfo(3, "10.0.0.1:443".encodeUtf8(), true, 1, "cp".encodeUtf8(), none, none, none, none, 2, 5, true, false, none)
        // The same InterfaceInfo sits inside a group and in the top-level list, so one value
        // exercises both nested and direct repeated message fields.
        val config = PeakConfig(7, arrayListOf(InterfaceGroup(4, arrayListOf(info), none)), arrayListOf("one.example", "two.example"),
            arrayListOf(info), arrayListOf("cpi-a", "cpi-b"), 99L, none)
        // Equality of the whole message is already checked inside roundTrip; the lines below pin
        // the string lists and the nested items in their order.
        val back = roundTrip(PeakConfig.ADAPTER, config)
        assertEquals(listOf("one.example", "two.example"), back.hsn)
        assertEquals(listOf("cpi-a", "cpi-b"), back.cpis)
        assertEquals(listOf(info), back.items[0].items)
    }

    @Test
    fun hellModelInsideItemListKeepsNameAndByteItems() {
        // The byte items run from 0 across the 127/128 boundary up to 255, so both small and large
        // values must survive the adapter.
        val record = HellModel("standin".encodeUtf8(), listOf(0, 1, 127, 128, 200, 255), none)
        // The second record has no name and an empty list, checking that an empty repeated field
        // decodes to an empty list.
        val back = roundTrip(ItemList.ADAPTER, ItemList(arrayListOf(record, HellModel(none, emptyList(), none))))
        assertEquals("standin", back.items[0].pModel.utf8())
        assertEquals(listOf(0, 1, 127, 128, 200, 255), back.items[0].items)
        assertEquals(emptyList<Int>(), back.items[1].items)
    }

    @Test
    fun preLoadKeepsEveryField() {
        // Every field is set, including an empty string inside a list and a negative colour entry,
        // so any field the adapter drops or misreads fails the equality in roundTrip.
        val preLoad = PreLoad(
            12, listOf("", "Drama"), listOf("Airing"), listOf("All ages"), listOf("G"), listOf("Iceland"), listOf("English"),
            listOf("#C0392B"), listOf(-15024996, 300), 198, 150, listOf(Option("v2", "http://update.example/a.apk")),
            listOf("log"), "env", "http://bot.example", true, "salt".encodeUtf8(),
            listOf(ItemCounter(1, 6, none), ItemCounter(2, 300, none)),
            listOf(TtiInfo(5, "Test List", "list/test", "5", "note", none)), none
        )
        val back = roundTrip(PreLoad.ADAPTER, preLoad)
        assertEquals(listOf(-15024996, 300), back.colorPalette)
        assertEquals(listOf("v2" to "http://update.example/a.apk"), back.androidCellUpdate.map { it.title to it.url })
        assertEquals(listOf(1 to 6, 2 to 300), back.inUsecountries.map { it.country to it.count })
        assertEquals(listOf("Test List"), back.Lists.map { it.title1 })
        assertEquals("salt".encodeUtf8(), back.salt)
    }

    @Test
    fun redactDropsTheFieldsThatTheMessageDoesNotDefine() {
        // Field 99, varint 1: a tag that none of these messages defines.
        val unknown = byteArrayOf(0x98.toByte(), 0x06, 0x01)
        // The three unknown bytes must be kept as they are in unknownFields after decoding, and
        // redact must clear them; the same checks run for each adapter passed in.
        fun <M : com.squareup.wire.Message<*, *>> check(adapter: ProtoAdapter<M>) {
            val decoded = adapter.decode(unknown)
            assertEquals(3, decoded.unknownFields.size)
            assertEquals(none, adapter.redact(decoded).unknownFields)
        }
        check(PreLoad.ADAPTER)
        check(OAuth.ADAPTER)
        check(PairData.ADAPTER)
    }

    @Test
    fun dynamicMessageKeepsStatusMessagesAndIntValues() {
        // values mixes a small, a larger and a negative number alongside the status, message and
        // string list.
        val back = roundTrip(DynamicMessage.ADAPTER, DynamicMessage(true, "done", listOf("a", "b"), listOf(1, 300, -5), none))
        assertEquals(true, back.status)
        assertEquals("done", back.message)
        assertEquals(listOf("a", "b"), back.messages)
        assertEquals(listOf(1, 300, -5), back.values)
    }
}
