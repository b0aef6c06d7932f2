// Stand-in for the app's content server: the bootstrap text that server discovery reads (the raw
// README page, the HTML page and the DNS TXT answers), listing the stand-in server's own address.
// Only the ENCODING side is here; it is the reverse of the app's decoding in
// splash.handleServerData: base64 -> codec.ListUtils.unwrap -> ItemList -> for each HellModel
// com.priridex.app.AppUtils.recordKey(name, bytes) -> (key, data) -> data XOR key -> Greeting.
package server

import app.checksum.Greeting
import app.checksum.HellModel
import app.checksum.ItemList
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.Base64
import java.util.zip.Deflater
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

object Bootstrap {
    /** Where the content server serves the pages; the settings priridex.readme.url / .html.url point here. */
    const val README_PATH = "/bootstrap/README.md"
    const val HTML_PATH = "/bootstrap/README.html"

    /** The record name that keys the mask of the one record. */
    const val RECORD = "standin"

    /** The upstream address that the Interfaces proxy gets from the record (Greeting.text). */
    fun upstream(port: Int) = "http://127.0.0.1:$port"

    /** One Greeting per server: text = upstream address, flag = usable without the IPv6 path, extra = none. */
    fun greeting(port: Int) = Greeting(upstream(port), true, ByteString.EMPTY)

    /** The mask key for a record: SHA-256 of its name (the app's d_2.d derives the same key). */
    fun key(name: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(name.toByteArray(Charsets.UTF_8))

    private fun xor(data: ByteArray, key: ByteArray) = ByteArray(data.size) { (data[it].toInt() xor key[it % key.size].toInt()).toByte() }

    /** The outer layer that codec.ListUtils.unwrap undoes: zlib deflate. */
    fun wrap(bytes: ByteArray): ByteArray {
        val d = Deflater(9)
        d.setInput(bytes)
        d.finish()
        val out = ByteArrayOutputStream()
        val buf = ByteArray(1024)
        while (!d.finished()) out.write(buf, 0, d.deflate(buf))
        d.end()
        return out.toByteArray()
    }

    /** The whole bootstrap text: base64 (standard, padded) of the wrapped ItemList. */
    @JvmStatic
    fun blob(port: Int): String {
        val masked = xor(Greeting.ADAPTER.encode(greeting(port)), key(RECORD))
        val record = HellModel(RECORD.encodeUtf8(), masked.map { it.toInt() and 0xff }, ByteString.EMPTY)
        val list = ItemList(arrayListOf(record))
        return Base64.getEncoder().encodeToString(wrap(ItemList.ADAPTER.encode(list)))
    }

    /** The raw README page (SplashTask 16 reads the whole body). */
    @JvmStatic
    fun readme(port: Int): String = blob(port)

    /** The HTML page (SplashTask 18 takes the first paragraph of the article body). */
    @JvmStatic
    fun html(port: Int): String =
        "<!DOCTYPE html><html><head><title>README.md</title></head><body>" +
            "<article class=\"markdown-body entry-content container-lg\" itemprop=\"text\"><p dir=\"auto\">" +
            blob(port) + "</p></article></body></html>\n"

    /**
     * The settings that point every address the app names at the stand-ins (System properties);
     * the start calls this after starting the content server and the DNS stand-in.
     */
    @JvmStatic
    fun settings(port: Int, dnsPort: Int): Map<String, String> = linkedMapOf(
        "priridex.readme.url" to "http://127.0.0.1:$port$README_PATH",
        "priridex.html.url" to "http://127.0.0.1:$port$HTML_PATH",
        "priridex.dns.host" to "127.0.0.1",
        "priridex.dns.port" to dnsPort.toString(),
        "priridex.ipv6.hosts" to "::1"
    )

    /**
     * Starts the content server and the DNS stand-in, points the settings at them and returns the
     * content server's port (what the start runner calls before launching the app).
     */
    @JvmStatic
    @JvmOverloads
    fun startStandIns(catalogueFile: java.io.File? = null): Int {
        val port = ContentServer.start(catalogueFile)
        val dns = DnsStandIn.start(blob(port))
        applySettings(port, dns)
        return port
    }

    /** Sets the settings above as System properties. */
    @JvmStatic
    fun applySettings(port: Int, dnsPort: Int) {
        for ((k, v) in settings(port, dnsPort)) System.setProperty(k, v)
    }
}
