// Stand-in for the app's content server: a small HTTP server on a free loopback port that serves
// every ApiService, ContentApi and AccountApi endpoint (/Ca8d5/...), images (/Ca8dA/...), media files, the
// stand-in Telegram bot and the bootstrap pages that server discovery reads. Each reply is
// computed from the catalogue (stubs/server/catalogue.json) and the request.
//   val port = ContentServer.start()      // or start(File("other.json")); Java: ContentServer.start()
//   ContentServer.stop()
package server

import app.checksum.AdvanceFilter
import app.checksum.PairData
import app.checksum.RatingCluster
import app.checksum.SyncStuff
import app.checksum.WatchDataType
import com.squareup.wire.ProtoAdapter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ContentServer {
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private var handler: ServerHandler? = null

    /** Starts the server (once) and returns its port. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(catalogueFile: File? = null): Int {
        server?.let { return it.address.port }
        val cat = Catalogue.load(catalogueFile ?: Catalogue.defaultFile())
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val h = ServerHandler(cat, s.address.port)
        s.createContext("/", h)
        val p = Executors.newFixedThreadPool(4) { r -> Thread(r, "content-server").apply { isDaemon = true } }
        s.executor = p
        s.start()
        server = s
        pool = p
        handler = h
        return s.address.port
    }

    /** The running server's port, or -1. */
    @JvmStatic
    @Synchronized
    fun port(): Int = server?.address?.port ?: -1

    /** The last watch report received (the server also prints each one). */
    @Volatile
    var lastWatch: Accounts.Record? = null

    @JvmStatic
    fun baseUrl(): String = "http://127.0.0.1:${port()}"

    /** x- headers the server sends instead of the catalogue's, as its operator sets them (e.g. "x-cdn-i" to "7"). */
    @JvmField
    val sendHeaders = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The x-cdn-i (content language) of the last request that carried one. */
    @Volatile
    @JvmStatic
    var languageReceived: String? = null

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
        handler = null
    }
}

private class HttpError(val code: Int, message: String) : Exception(message)

private class ServerHandler(private val cat: Catalogue, private val port: Int) : HttpHandler {
    private val replies = Replies(cat)
    private val accounts = Accounts(cat.account)

    private class Reply(val code: Int, val type: String, val body: ByteArray)

    override fun handle(ex: HttpExchange) {
        val reply = try {
            route(ex)
        } catch (e: HttpError) {
            Reply(e.code, "text/plain; charset=utf-8", (e.message ?: "").toByteArray())
        } catch (e: Exception) {
            Reply(500, "text/plain; charset=utf-8", e.toString().toByteArray())
        }
        try {
            val h = ex.responseHeaders
            h.set("Content-Type", reply.type)
            // The x- headers that the app's ServerHeaderInterceptor reads.
            h.set("x-cdn-i", cat.headers.cdn.toString())
            h.set("x-ver-i", cat.headers.ver.toString())
            h.set("x-regx-i", cat.headers.regx)
            h.set("x-hash-i", cat.revision.toString())
            ContentServer.sendHeaders.forEach { (name, value) -> h.set(name, value) }
            if (ex.requestMethod == "HEAD") {
                ex.sendResponseHeaders(reply.code, -1)
            } else {
                ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                ex.responseBody.use { it.write(reply.body) }
            }
        } finally {
            ex.close()
        }
    }

    // ---- request parsing ----

    private fun parseForm(text: String): Map<String, String> =
        text.split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            val k = if (i < 0) it else it.substring(0, i)
            val v = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private class Request(val ex: HttpExchange, val body: ByteArray, val form: Map<String, String>, val query: Map<String, String>) {
        fun str(name: String) = form[name] ?: query[name] ?: ""
        fun int(name: String) = str(name).toIntOrNull() ?: 0
        fun long(name: String) = str(name).toLongOrNull() ?: 0L
        fun bool(name: String) = str(name) == "true" || str(name) == "1"
    }

    /** The first part's bytes of a multipart/form-data body. */
    private fun firstPart(ex: HttpExchange, body: ByteArray): ByteArray {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: throw HttpError(400, "no content type")
        val boundary = type.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw HttpError(400, "no boundary")
        val text = String(body, Charsets.ISO_8859_1)
        val start = text.indexOf("--$boundary")
        val headersEnd = text.indexOf("\r\n\r\n", start)
        if (start < 0 || headersEnd < 0) throw HttpError(400, "no part")
        val end = text.indexOf("\r\n--$boundary", headersEnd)
        if (end < 0) throw HttpError(400, "part not closed")
        return body.copyOfRange(headersEnd + 4, end)
    }

    private fun <M : Any> proto(adapter: ProtoAdapter<M>, msg: M) =
        Reply(200, "application/x-protobuf", adapter.encode(msg))

    private fun text(s: String, type: String = "text/plain; charset=utf-8") = Reply(200, type, s.toByteArray(Charsets.UTF_8))

    private fun device(ex: HttpExchange, r: Request): String =
        ex.requestHeaders.getFirst("x-device-id")?.takeIf { it.isNotEmpty() }
            ?: r.str("DeviceId").takeIf { it.isNotEmpty() }
            ?: accounts.lastDevice

    private fun title(id: String): Catalogue.Title =
        id.toLongOrNull()?.let { cat.title(it) } ?: throw HttpError(404, "no title $id")

    private fun page(s: String) = (s.toIntOrNull() ?: 1).coerceAtLeast(1)

    // ---- routes ----

    private fun route(ex: HttpExchange): Reply {
        val body = ex.requestBody.readBytes()
        ex.requestHeaders.getFirst("x-cdn-i")?.let {
            if (it != ContentServer.languageReceived) println("content server: requests now carry content language x-cdn-i $it")
            ContentServer.languageReceived = it
        }
        val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val form = if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(body, Charsets.UTF_8)) else emptyMap()
        val r = Request(ex, body, form, parseForm(ex.requestURI.rawQuery ?: ""))
        val path = ex.requestURI.path
        if (path.startsWith("/Ca8d5/")) return api(path.removePrefix("/Ca8d5"), r)
        if (path.startsWith("/Ca8dA/")) {
            val (w, h) = Media.imageSize(path)
            return Reply(200, "image/png", Media.png(w, h, Media.colourFor(path)))
        }
        val parts = path.trim('/').split('/')
        return when {
            path == Bootstrap.README_PATH -> text(Bootstrap.readme(port) + "\n", "text/plain; charset=utf-8")
            path == Bootstrap.HTML_PATH -> text(Bootstrap.html(port), "text/html; charset=utf-8")
            parts[0] == "bot" -> bot(r)
            parts[0] == "watch" -> text("<html><body>${r.str("v")}</body></html>", "text/html; charset=utf-8")
            parts.size == 3 && parts[1] == "trailer" -> trailerPath(parts[2])
            parts[0] == "media" && parts.size == 2 -> media(parts[1])
            else -> throw HttpError(404, "no route $path")
        }
    }

    /** The stand-in Telegram bot: /bot?start=register-<device id> registers the device. */
    private fun bot(r: Request): Reply {
        // Takes the payload from a plain HTTP query or form field named start and answers with an
        // HTML page. On Telegram, a t.me link with ?start= makes the client send /start and the
        // payload to the bot as a chat message. Telegram accepts only up to 64 characters of
        // letters, digits, _ and - in that payload. This route does not check that limit, so
        // device ids that Telegram would refuse still register here.
        val start = r.str("start")
        if (!start.startsWith("register-") || start.length <= "register-".length) throw HttpError(400, "unknown command")
        val a = accounts.registerDevice(start.removePrefix("register-"))
        return text("<html><body>registered: ${a.id}</body></html>", "text/html; charset=utf-8")
    }

    /** fetchPath(lsiText, "trailer", id): the media path of the title's trailer. */
    private fun trailerPath(code: String): Reply {
        val t = cat.titles.firstOrNull { it.trailer == code } ?: throw HttpError(404, "no trailer $code")
        return text(Media.mediaPath(Media.fileId(t.id, 0, 0, 9)))
    }

    private fun media(name: String): Reply {
        val fid = name.substringBefore('.').toLongOrNull() ?: throw HttpError(404, "no file $name")
        return when (name.substringAfter('.', "")) {
            "avi" -> Reply(200, "video/x-msvideo", Media.avi(fid))
            "vtt" -> text(Media.thumbnails(fid), "text/vtt; charset=utf-8")
            "png" -> Reply(200, "image/png", Media.sprite(fid))
            else -> throw HttpError(404, "no file $name")
        }
    }

    private fun api(path: String, r: Request): Reply {
        val p = path.trim('/').split('/')
        val ex = r.ex
        return when {
            path == "/init/PreLoad" -> proto(app.checksum.PreLoad.ADAPTER, replies.preLoad("http://127.0.0.1:$port/bot"))
            path == "/init/Auth" -> {
                val a = accounts.check(r.int("id"), r.str("carry"))
                val d = r.str("DeviceId")
                if (a != null && d.isNotEmpty()) accounts.join(a, d)
                proto(app.checksum.OAuth.ADAPTER, replies.oAuth(a))
            }
            path == "/init/tauth" -> proto(app.checksum.OAuth.ADAPTER, replies.oAuth(accounts.forDevice(r.str("DeviceId"))))
            path == "/init/gauth" -> {
                val token = r.str("Token")
                proto(app.checksum.OAuth.ADAPTER, replies.oAuth(if (token.isEmpty()) null else accounts.forGoogle(token, r.str("DeviceId"))))
            }
            path == "/init/setBirth" -> {
                // Epoch ms of the birth day: days before 1970 are negative; no value is refused.
                val a = accounts.check(r.int("id"), r.str("carry"))?.takeIf { r.str("value").toLongOrNull() != null }
                a?.birth = r.long("value")
                proto(app.checksum.OAuth.ADAPTER, replies.oAuth(a))
            }
            path == "/init/SetContentTypes" -> {
                val value = r.int("value")
                val a = accounts.check(r.int("id"), r.str("carry"))?.takeIf { cat.contentTypes.any { it.id == value } }
                a?.contentType = value
                proto(app.checksum.OAuth.ADAPTER, replies.oAuth(a))
            }
            path == "/init/GetBirth" -> proto(app.checksum.DynamicMessage.ADAPTER, replies.birth(accounts.check(r.int("id"), r.str("carry"))))
            path == "/init/CheckContentTypes" -> proto(app.checksum.DynamicMessage.ADAPTER, replies.contentTypeChange(accounts.check(r.int("id"), r.str("carry"))))
            path == "/init/GetContentTypes" -> {
                if (accounts.check(r.int("id"), r.str("carry")) == null) throw HttpError(403, "not signed in")
                proto(app.checksum.IdTitlesList.ADAPTER, replies.contentTypes())
            }
            p.size == 3 && p[0] == "init" && p[1] == "Peak" -> proto(app.checksum.PeakConfig.ADAPTER, replies.peak(p[2]))
            p.size == 3 && p[0] == "data" && p[1] == "home" -> home(page(p[2]))
            p.size == 3 && p[0] == "data" && p[1] == "item" -> proto(app.checksum.GenericTitle.ADAPTER, replies.genericTitle(title(p[2])))
            p.size == 3 && p[0] == "data" && p[1] == "itemdetail" -> proto(app.checksum.ItemDetail.ADAPTER, replies.itemDetail(title(p[2])))
            p.size == 3 && p[0] == "data" && p[1] == "files" -> proto(app.checksum.TitleFiles.ADAPTER, replies.titleFiles(title(p[2]), port))
            p.size >= 4 && p[0] == "data" && p[1] == "getmore" ->
                getMore(p.subList(2, p.size - 1).joinToString("/"), page(p.last()), r)
            p[0] == "r" && (p.size == 2 || p.size == 4) -> {
                val t = p[1].toLongOrNull()?.let { cat.title(it) }
                proto(subtitle.SubTitleParent.ADAPTER, replies.subtitles(t, p.getOrNull(2), p.getOrNull(3)))
            }
            p[0] == "srt" && p.size >= 3 -> srt(p.drop(1))
            path == "/operator/like" -> like(r)
            path == "/operator/watch" -> watch(r)
            path == "/operator/Search" -> search(r.str("Phrase"), r.int("Type"), page(r.str("Page")))
            path == "/operator/SyncStatistics" -> syncStatistics(r)
            path == "/operator/SyncStuff" -> syncStuff(r)
            else -> throw HttpError(404, "no endpoint $path")
        }
    }

    // ---- data ----

    private val SECTIONS_PER_PAGE = 6
    private val ROW_SIZE = 10
    private val PAGE_SIZE = 12

    private fun home(page: Int): Reply {
        val from = (page - 1) * SECTIONS_PER_PAGE
        val sections = cat.sections.drop(from).take(SECTIONS_PER_PAGE).map { replies.section(it, ROW_SIZE) }
        return proto(app.checksum.Home.ADAPTER, replies.home(sections, cat.sections.size > from + SECTIONS_PER_PAGE))
    }

    private fun getMore(endpoint: String, page: Int, r: Request): Reply {
        val found: List<Catalogue.Title> = listFor(endpoint, r)
        val from = (page - 1) * PAGE_SIZE
        return proto(app.checksum.GetMore.ADAPTER, replies.getMore(found.drop(from).take(PAGE_SIZE), found.size > from + PAGE_SIZE))
    }

    private fun listFor(endpoint: String, r: Request): List<Catalogue.Title> {
        cat.sections.firstOrNull { it.endpoint.isNotEmpty() && it.endpoint == endpoint }?.let { return cat.select(it.select) }
        cat.lists.firstOrNull { it.endpoint == endpoint }?.let { return cat.select(it.select) }
        val kind = endpoint.substringBefore('/')
        val arg = endpoint.substringAfter('/', "")
        val id = arg.toIntOrNull()
        val byRank = { l: List<Catalogue.Title> -> cat.sort(l, "rank") }
        return when (kind) {
            "people" -> byRank(cat.titles.filter { t -> id != null && (id in t.cast || id in t.directors || id in t.creators) })
            "keyword" -> byRank(cat.titles.filter { id != null && id in it.keywords })
            "genre" -> byRank(cat.titles.filter { id != null && id in it.genres })
            "country" -> byRank(cat.titles.filter { id != null && id in it.countries })
            "network" -> byRank(cat.titles.filter { id != null && id in it.networks })
            "liked" -> accounts.state(device(r.ex, r)).likes.values.sortedByDescending { it.on }.mapNotNull { cat.title(it.id) }
            "watched" -> accounts.state(device(r.ex, r)).watches.values.sortedByDescending { it.on }
                .map { it.id }.distinct().mapNotNull { cat.title(it) }
            "filter" -> filter(decodeFilter(arg))
            else -> throw HttpError(404, "no list $endpoint")
        }
    }

    private fun decodeFilter(b64: String): AdvanceFilter = try {
        AdvanceFilter.ADAPTER.decode(Base64.getUrlDecoder().decode(b64.trimEnd('=')))
    } catch (e: Exception) {
        throw HttpError(400, "bad filter: $e")
    }

    /** A bound of 0 at the top of an open range (year, votes, ratings) means no bound. */
    private fun inOpen(v: Float, pd: PairData?): Boolean = pd == null || (v >= pd.from && (pd.to == 0 || v <= pd.to))
    private fun inClosed(v: Int, pd: PairData?): Boolean = pd == null || (v >= pd.from && v <= pd.to)
    private fun inCluster(one: Float, two: Float, c: RatingCluster?) = c == null || (inOpen(one, c.partOne) && inOpen(two, c.partTwo))

    fun filter(f: AdvanceFilter): List<Catalogue.Title> {
        // Genre and country chips carry their index in PreLoad's genre and country lists.
        val genres = f.genres
        val found = cat.titles.filter { t ->
            inOpen(t.year.toFloat(), f.publishYear) &&
                (genres.isEmpty() || t.genres.any { it in genres }) &&
                (f.countries.isEmpty() || t.countries.any { it in f.countries }) &&
                inCluster(t.rank * 10, t.votes.toFloat(), f.imdb) &&
                inCluster(t.metaScore.toFloat(), t.userScore * 10, f.meta) &&
                inCluster(t.tomato.toFloat(), t.audience.toFloat(), f.rotten) &&
                (f.mdl == null || (t.mdl > 0f && inCluster(t.mdl * 10, t.mdlVotes.toFloat(), f.mdl))) &&
                inClosed(t.violence, f.violence) && inClosed(t.profanity, f.profanity) &&
                inClosed(t.drugs, f.drugs) && inClosed(t.frightening, f.frightening) &&
                (f.type == 0 || t.type == f.type) &&
                when (f.contentType) {
                    1 -> t.dub
                    2 -> t.softSub
                    3 -> t.family
                    4 -> t.family && t.dub
                    else -> true
                }
        }
        // sort is the position in the app's 18 choices plus one: IMDB, IMDB votes, Meta, User,
        // Tomatometer, Audience, MDL, MDL votes (each high to low, then low to high), year old to
        // new, year new to old.
        val key: (Catalogue.Title) -> Float = when ((f.sort - 1) / 2) {
            0 -> { t -> t.rank }
            1 -> { t -> t.votes.toFloat() }
            2 -> { t -> t.metaScore.toFloat() }
            3 -> { t -> t.userScore }
            4 -> { t -> t.tomato.toFloat() }
            5 -> { t -> t.audience.toFloat() }
            6 -> { t -> t.mdl }
            7 -> { t -> t.mdlVotes.toFloat() }
            else -> { t -> t.year.toFloat() }
        }
        val ascending = if (f.sort >= 17) f.sort == 17 else f.sort % 2 == 0
        return if (ascending) found.sortedBy(key) else found.sortedByDescending(key)
    }

    /** Type: the checked radio of the app's search overlay: 1 titles, 2 people, 3 keywords; 0 (all) or any other value all three. */
    private fun search(phrase: String, type: Int, page: Int): Reply {
        val q = phrase.trim().lowercase()
        fun hit(vararg s: String) = q.isNotEmpty() && s.any { it.lowercase().contains(q) }
        val size = 20
        val from = (page - 1) * size
        val titles = if (type == 1 || type !in 1..3) cat.sort(cat.titles.filter { hit(it.name, it.english) }, "votes") else emptyList()
        val people = if (type == 2 || type !in 1..3) cat.people.filter { hit(it.name) } else emptyList()
        val keywords = if (type == 3 || type !in 1..3) cat.keywords.filter { hit(it.name) } else emptyList()
        return proto(app.checksum.ISearch.ADAPTER, replies.search(titles.drop(from).take(size), keywords.drop(from).take(size), people.drop(from).take(size)))
    }

    private fun srt(parts: List<String>): Reply {
        // <title id>/<lang>.srt.zst or <title id>/S<s>E<e>/<lang>.srt.zst
        val t = title(parts[0])
        val name = parts.last()
        if (!name.endsWith(".srt.zst")) throw HttpError(404, "no subtitle ${parts.joinToString("/")}")
        val lang = name.removeSuffix(".srt.zst").toIntOrNull() ?: throw HttpError(404, "no subtitle $name")
        if (lang !in t.subtitles) throw HttpError(404, "no subtitle $lang for ${t.id}")
        val se = if (parts.size == 3) Regex("S(\\d+)E(\\d+)").matchEntire(parts[1]) else null
        val srt = Media.srt(t.english, lang, se?.groupValues?.get(1), se?.groupValues?.get(2))
        return Reply(200, "application/zstd", Media.zstd(srt.toByteArray(Charsets.UTF_8)))
    }

    // ---- what the app reports ----

    private fun like(r: Request): Reply {
        val state = accounts.state(device(r.ex, r))
        val item = r.long("item")
        if (r.bool("status")) state.likes[item] = Accounts.Record(item, r.long("category"), 0, 1, r.long("on"))
        else state.likes.remove(item)
        return Reply(200, "text/plain", ByteArray(0))
    }

    private fun watch(r: Request): Reply {
        val fid = r.long("fid")
        val w = Accounts.Record(r.long("tid"), fid, r.int("length"), r.int("last"), r.long("on"))
        accounts.state(device(r.ex, r)).watches[fid] = w
        ContentServer.lastWatch = w
        println("content server: watch report fid=$fid tid=${w.id} length=${w.length} last=${w.last} on=${w.on}")
        return Reply(200, "text/plain", ByteArray(0))
    }

    /** Type 0 likes (XOR of title ids), type 1 watches (XOR of positions); newest "on"; -1 when empty. */
    private fun syncStatistics(r: Request): Reply {
        val state = accounts.state(device(r.ex, r))
        val likes = state.likes.values.toList()
        val watches = state.watches.values.toList()
        val items = listOf(
            Triple(0, likes.maxOfOrNull { it.on } ?: 0L, if (likes.isEmpty()) -1L else likes.fold(0L) { s, l -> s xor l.id }),
            Triple(1, watches.maxOfOrNull { it.on } ?: 0L, if (watches.isEmpty()) -1L else watches.fold(0L) { s, w -> s xor w.last.toLong() })
        )
        println("content server: SyncStatistics for device ${device(r.ex, r)}: likes ${likes.size}, watched files ${watches.size}")
        return proto(app.checksum.CheckSum.ADAPTER, replies.checkSum(items))
    }

    /**
     * Merges the entries it receives and answers with the whole list of each kind the request
     * names. The app names a kind by one default WatchDataType() (id 9999, no time): that entry
     * only asks for the list.
     */
    private fun syncStuff(r: Request): Reply {
        val state = accounts.state(device(r.ex, r))
        val sent = SyncStuff.ADAPTER.decode(firstPart(r.ex, r.body))
        val marker = WatchDataType()
        for (l in sent.likes) if (l != marker && l.on != 0L) {
            val old = state.likes[l.id]
            if (old == null || old.on <= l.on) state.likes[l.id] = Accounts.Record(l.id, l.fid, l.length, l.last, l.on)
        }
        for (w in sent.watches) if (w != marker && w.on != 0L) {
            val old = state.watches[w.fid]
            if (old == null || old.on <= w.on) state.watches[w.fid] = Accounts.Record(w.id, w.fid, w.length, w.last, w.on)
        }
        println("content server: SyncStuff asks for ${if (sent.likes.isNotEmpty()) "likes " else ""}${if (sent.watches.isNotEmpty()) "watched" else ""}; " +
            "it holds ${state.likes.size} likes, ${state.watches.size} watched files")
        fun out(rs: Collection<Accounts.Record>) = rs.sortedBy { it.on }.map { replies.watchData(it.id, it.fid, it.length, it.last, it.on) }
        return proto(SyncStuff.ADAPTER, replies.syncStuff(
            if (sent.watches.isNotEmpty()) out(state.watches.values) else emptyList(),
            if (sent.likes.isNotEmpty()) out(state.likes.values) else emptyList()
        ))
    }
}
