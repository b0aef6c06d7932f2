// Stand-in for the DNS resolver that server discovery asks (the app names ns2.he.net): a small
// UDP DNS server on a free loopback port that answers the TXT lookups of the hosts the app
// names with the bootstrap text of the content server stand-in (Bootstrap.blob), and NXDOMAIN
// for anything else. The app reaches it through the settings priridex.dns.host / .dns.port.
//   val dnsPort = DnsStandIn.start(Bootstrap.blob(ContentServer.port()))
package server

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketException
import org.xbill.DNS.DClass
import org.xbill.DNS.Flags
import org.xbill.DNS.Message
import org.xbill.DNS.Rcode
import org.xbill.DNS.Section
import org.xbill.DNS.TXTRecord
import org.xbill.DNS.Type

object DnsStandIn {
    /** The TXT hosts that discovery looks up (SplashTask). */
    @JvmField
    val HOSTS = setOf(
        "cafebazaar.ir", "filimo.com", "tasnimnews.com", "tabnak.com",
        "host-one.example", "host-two.example", "host-three.example",
        "gdfsjcjiifzpk4ypvupbwnf3sb.cf", "gdfsjcjlifzpk4ypvupbwnf3sb.cf"
    )

    private var socket: DatagramSocket? = null
    @Volatile private var text = ""

    /** Starts answering (once) with this TXT text and returns the UDP port; a second call only changes the text. */
    @JvmStatic
    @Synchronized
    fun start(txt: String): Int {
        text = txt
        socket?.let { return it.localPort }
        val s = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
        socket = s
        Thread({ serve(s) }, "dns-stand-in").apply { isDaemon = true }.start()
        return s.localPort
    }

    @JvmStatic
    @Synchronized
    fun port(): Int = socket?.localPort ?: -1

    @JvmStatic
    @Synchronized
    fun stop() {
        socket?.close()
        socket = null
    }

    private fun serve(s: DatagramSocket) {
        val buf = ByteArray(4096)
        while (!s.isClosed) {
            val packet = DatagramPacket(buf, buf.size)
            try {
                s.receive(packet)
            } catch (e: SocketException) {
                return
            }
            val out = try {
                answer(buf.copyOf(packet.length))
            } catch (e: Exception) {
                null
            } ?: continue
            try {
                s.send(DatagramPacket(out, out.size, packet.socketAddress))
            } catch (e: Exception) {
                if (s.isClosed) return
            }
        }
    }

    /** The reply to one query. */
    fun answer(query: ByteArray): ByteArray {
        val q = Message(query)
        val reply = Message(q.header.id)
        reply.header.setFlag(Flags.QR.toInt())
        reply.header.setFlag(Flags.AA.toInt())
        if (q.header.getFlag(Flags.RD.toInt())) reply.header.setFlag(Flags.RD.toInt())
        val question = q.question ?: return reply.apply { header.rcode = Rcode.FORMERR }.toWire()
        reply.addRecord(question, Section.QUESTION)
        val host = question.name.toString(true).lowercase()
        if (host !in HOSTS) {
            reply.header.rcode = Rcode.NXDOMAIN
        } else if (question.type == Type.TXT || question.type == Type.ANY) {
            reply.addRecord(TXTRecord(question.name, DClass.IN, 60, text), Section.ANSWER)
        }
        return reply.toWire(512)
    }
}
