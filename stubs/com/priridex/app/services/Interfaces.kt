// Stand-in for the app's native library (JNI class com.priridex.app.services.Interfaces; its .so is
// not in the tree). Written from its callers: init() starts a loopback HTTP proxy on 127.0.0.1 and
// returns its port (1000 while it is starting, <=0 when it failed); initZero (host names) and
// processItemGroup (servers: endpoint + host-name index), or applyConfig (a stored /init/Peak
// reply), set the upstream server that discovery found; the proxy forwards every request
// (method, path, query, headers, body) to that upstream and relays the reply. With no upstream set
// it answers 502, as when no server can be reached.
package com.priridex.app.services

import app.checksum.InterfaceInfo
import app.checksum.ServerInfo
import app.core.AppConfig
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import app.checksum.PeakConfig
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object Interfaces {
    /** Java callers read a static `instance`. */
    @JvmField
    val instance = this

    /**
     * One server of a group (the /init/Peak InterfaceInfo): endpoint = address to connect to
     * (empty: the host name itself), hostName = index into initZero's host names, v4 = reachable
     * over IPv4; the rest are carried as given.
     */
    class Item(
        val endpoint: ByteArray,
        val hostName: Int,
        val v4: Boolean,
        val cp: String,
        val cpi: Int,
        val stk: Int,
        val kind: Int,
        val fr: Boolean,
        val isC: Boolean,
    )

    class ItemGroup(val id: Int, val items: List<Item>)

    private const val STARTING = 1000
    private val HOP_HEADERS = setOf("host", "connection", "content-length", "transfer-encoding", "keep-alive", "proxy-connection", "upgrade")

    @Volatile private var server: HttpServer? = null
    @Volatile private var port = STARTING
    @Volatile private var ready: CountDownLatch? = null
    @Volatile private var upstream: String? = null
    @Volatile private var upstreamHost: String? = null
    @Volatile private var hostNames: Array<String> = emptyArray()
    @Volatile private var groups: Array<ItemGroup> = emptyArray()
    @Volatile private var language = -1
    @Volatile private var session = intArrayOf(-1, -1, -1, 0)
    @Volatile private var serverVersion = 0L

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
            .followRedirects(false)
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** Keeps the session numbers of the last /init/Auth (payload, primary, secondary, version). */
    fun postInit(payload: Int, primaryCode: Int, secondaryCode: Int, version: Int) {
        session = intArrayOf(payload, primaryCode, secondaryCode, version)
    }

    /** Starts the proxy once; returns its port, 1000 while it is still binding, -1 if it failed. */
    @Synchronized
    fun init(): Int {
        if (server == null && port == STARTING && ready == null) {
            val latch = CountDownLatch(1)
            ready = latch
            Thread({
                try {
                    val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50)
                    s.createContext("/") { exchange -> handle(exchange) }
                    s.executor = Executors.newCachedThreadPool { r -> Thread(r, "Interfaces-proxy").apply { isDaemon = true } }
                    s.start()
                    server = s
                    port = s.address.port
                } catch (e: Exception) {
                    port = -1
                } finally {
                    latch.countDown()
                }
            }, "Interfaces-init").apply { isDaemon = true }.start()
        }
        ready?.await(300, TimeUnit.MILLISECONDS)
        return port
    }

    fun dispose() {
        server?.stop(0)
        server = null
        port = STARTING
        ready = null
    }

    fun pdispose() {
        upstream = null
        upstreamHost = null
        hostNames = emptyArray()
        groups = emptyArray()
        session = intArrayOf(-1, -1, -1, 0)
    }

    /** The content language the server last named (x-cdn-i); sent on with every request. */
    fun awakeMeUp(languageId: Int) {
        language = languageId
    }

    /** A stored config (the /init/Peak reply) names the servers to use without discovery. */
    fun applyConfig(config: PeakConfig, refresh: Boolean) {
        initZero(config.hsn.toTypedArray(), config.cpis.toTypedArray())
        val groups = config.items.map { group -> ItemGroup(group.id, group.items.map(::toItem)) }
            .ifEmpty { listOf(ItemGroup(config.key, config.stack.map(::toItem))) }
        processItemGroup(groups.toTypedArray())
    }

    private fun toItem(info: InterfaceInfo) = Item(
        info.Endpoint.toByteArray(), info.HostName, info.v4, info.cp.utf8(), info.cpi, info.stk, 3, info.fr, info.isC
    )

    /** The host names that the items of processItemGroup index (first array); cpis (second). */
    fun initZero(hosts: Array<String>, cpis: Array<String>) {
        hostNames = hosts.map { it.trim() }.toTypedArray()
    }

    /** The first item with a usable address becomes the upstream of the proxy. */
    fun processItemGroup(itemGroups: Array<ItemGroup>) {
        groups = itemGroups
        for (item in itemGroups.flatMap { it.items }) {
            val host = hostNames.getOrNull(item.hostName) ?: ""
            val endpoint = String(item.endpoint, Charsets.UTF_8).trim().ifEmpty { host }
            if (endpoint.isEmpty()) continue
            upstream = (if (endpoint.contains("://")) endpoint else "http://$endpoint").trimEnd('/')
            upstreamHost = host.substringAfter("://").substringBefore('/').takeIf { it.isNotEmpty() && !endpoint.contains(it) }
            return
        }
    }

    /**
     * Encodes a proxy URL part for a download client: the text XOR-masked with SHA-256(host), in
     * URL-safe base64. The proxy undoes it with the Host header of the request.
     */
    fun spike(path: String, host: String): String {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mask(path.toByteArray(Charsets.UTF_8), host))
    }

    fun update(info: ServerInfo, force: Boolean) {
        if (force || info.version != serverVersion) serverVersion = info.version
    }

    private fun mask(data: ByteArray, host: String): ByteArray {
        val key = MessageDigest.getInstance("SHA-256").digest(host.lowercase().toByteArray(Charsets.UTF_8))
        return ByteArray(data.size) { (data[it].toInt() xor key[it % key.size].toInt()).toByte() }
    }

    /** "/<spike(path)>/<spike(marker)>[/file]" back to the path, or null if it is no spiked URL. */
    private fun unspike(rawPath: String, host: String): String? {
        val parts = rawPath.trimStart('/').split('/')
        if (parts.size < 2) return null
        return try {
            val decoder = Base64.getUrlDecoder()
            val marker = String(mask(decoder.decode(parts[1]), host), Charsets.UTF_8)
            if (!marker.startsWith("PalangOskol") || !marker.endsWith("PalangOskol")) return null
            String(mask(decoder.decode(parts[0]), host), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val base = upstream
            if (base == null) {
                reply(exchange, 502, "no server".toByteArray())
                return
            }
            val uri = exchange.requestURI
            val host = exchange.requestHeaders.getFirst("Host")?.substringBefore(':') ?: ""
            val target = unspike(uri.rawPath, host)
                ?: (uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: ""))
            val headers = Headers.Builder()
            for ((name, values) in exchange.requestHeaders) {
                if (name.lowercase() in HOP_HEADERS) continue
                values.forEach { headers.add(name, it) }
            }
            if (language >= 0 && exchange.requestHeaders.getFirst("x-cdn-i") == null) headers.add("x-cdn-i", language.toString())
            if (AppConfig.token.isNotEmpty()) headers.set("x-device-id", AppConfig.token)
            upstreamHost?.let { headers.set("Host", it) }
            val method = exchange.requestMethod.uppercase()
            val body = exchange.requestBody.readBytes()
            val requestBody = if (method == "GET" || method == "HEAD") null
                else body.toRequestBody(exchange.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull())
            val request = Request.Builder().url(base + (if (target.startsWith("/")) target else "/$target"))
                .headers(headers.build())
                .method(method, requestBody)
                .build()
            client.newCall(request).execute().use { response ->
                val bytes = response.body?.bytes() ?: ByteArray(0)
                for ((name, value) in response.headers) {
                    if (name.lowercase() in HOP_HEADERS) continue
                    exchange.responseHeaders.add(name, value)
                }
                val length = if (method == "HEAD" || response.code == 204 || response.code == 304) -1L
                    else if (bytes.isEmpty()) -1L else bytes.size.toLong()
                exchange.sendResponseHeaders(response.code, length)
                if (length > 0) exchange.responseBody.write(bytes)
            }
        } catch (e: Exception) {
            try { reply(exchange, 502, (e.message ?: "upstream failed").toByteArray()) } catch (ignored: Exception) {}
        } finally {
            exchange.close()
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", "text/plain")
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
