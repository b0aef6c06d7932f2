// Stand-in for the app's content server: builds its replies as the app's own Wire messages
// (app.checksum.*, subtitle.*) from the catalogue, through their constructors.
package server

import app.checksum.CheckSum
import app.checksum.CheckSumDataType
import app.checksum.DynamicMessage
import app.checksum.GenericTitle
import app.checksum.GetMore
import app.checksum.GroupInfo
import app.checksum.Home
import app.checksum.HomeEntity
import app.checksum.ISearch
import app.checksum.IdTitles
import app.checksum.ItemCounter
import app.checksum.ItemDetail
import app.checksum.IdTitlesList
import app.checksum.PeakConfig
import app.checksum.Keyval
import app.checksum.MediaFile
import app.checksum.OAuth
import app.checksum.PreLoad
import app.checksum.Rating
import app.checksum.SyncStuff
import app.checksum.TitleFiles
import app.checksum.TtiInfo
import app.checksum.WatchDataType
import okio.ByteString
import okio.ByteString.Companion.toByteString
import subtitle.SubTitleParent
import subtitle.SubtitleItems

class Replies(private val cat: Catalogue) {

    fun genericTitle(t: Catalogue.Title): GenericTitle {
        val last = t.seasons.lastOrNull()
        return GenericTitle(
            t.id, t.name, listOf(t.name, t.english), t.year, t.type, t.genres, t.countries,
            t.rank, t.votes, "/titles/${t.id}", t.contentRating, t.mustSee, t.metaScore.toFloat(),
            t.userScore, t.tomato, t.audience, t.description, t.latest, t.language,
            t.listings.mapNotNull { r ->
                cat.listings.firstOrNull { it.id == r.id }?.let { Keyval(it.color, "${it.name} #${r.rank}", ByteString.EMPTY) }
            },
            t.bgColor, t.dub,
            last?.season?.toString() ?: "", last?.episodes?.size?.toString() ?: "",
            "1080p", listOf(t.english), ByteString.EMPTY
        )
    }

    private fun personInfo(id: Int): TtiInfo? =
        cat.person(id)?.let { TtiInfo(it.id, it.name, it.name, it.id.toString(), it.role, ByteString.EMPTY) }

    private fun titleInfo(t: Catalogue.Title) =
        TtiInfo(t.id.toInt(), t.name, t.english, t.id.toString(), t.year.toString(), ByteString.EMPTY)

    fun itemDetail(t: Catalogue.Title): ItemDetail {
        val ratings = ArrayList<Rating>()
        ratings.add(Rating(1, t.rank.toString(), t.votes.toString(), "", ByteString.EMPTY))
        ratings.add(Rating(2, t.metaScore.toString(), t.userScore.toString(), "", ByteString.EMPTY))
        ratings.add(Rating(3, t.tomato.toString(), t.audience.toString(), "", ByteString.EMPTY))
        if (t.mdl > 0f) ratings.add(Rating(4, t.mdl.toString(), t.mdlVotes.toString(), "", ByteString.EMPTY))
        val messages = ArrayList<String>()
        if (t.dub) messages.add("دوبله فارسی این عنوان موجود است")
        return ItemDetail(
            t.countries.firstOrNull() ?: 0,
            listOf(t.language),
            t.genres,
            t.keywords.mapNotNull { k -> cat.keywords.firstOrNull { it.id == k } }.map { IdTitles(it.id, it.name, "", ByteString.EMPTY) },
            t.runtime,
            t.networks.mapNotNull { n -> cat.networks.firstOrNull { it.id == n } }
                .map { TtiInfo(it.id, it.name, "", it.id.toString(), "", ByteString.EMPTY) },
            t.airday,
            t.creators.mapNotNull { personInfo(it) },
            t.directors.mapNotNull { personInfo(it) },
            t.cast.mapNotNull { personInfo(it) },
            t.recommended.mapNotNull { cat.title(it) }.map { titleInfo(it) },
            t.comment,
            ratings,
            t.listings.mapNotNull { r ->
                cat.listings.firstOrNull { it.id == r.id }?.let {
                    TtiInfo(it.id, it.name, "#${r.rank}", "", cat.preload.listingColors.getOrElse(it.color) { "" }, ByteString.EMPTY)
                }
            },
            t.mustSee,
            t.status,
            true,
            t.trailer,
            0,
            "",
            messages,
            ByteString.EMPTY
        )
    }

    fun home(sections: List<HomeEntity>, hasMove: Boolean) = Home(sections, hasMove = hasMove)

    fun section(s: Catalogue.SectionDef, size: Int): HomeEntity {
        if (s.type == 99) {
            // A text section: the app rotates recently[0].titles.
            val text = GenericTitle(
                0L, s.title, s.texts, 0, 0, emptyList(), emptyList(), 0f, 0, "", 0, false, 0f, 0f, 0, 0,
                "", "", 0, emptyList(), "", false, "", "", "", emptyList(), ByteString.EMPTY
            )
            return HomeEntity(s.id, s.title, s.type, false, "", listOf(text), ByteString.EMPTY)
        }
        val all = cat.select(s.select)
        return HomeEntity(s.id, s.title, s.type, all.size > size && s.endpoint.isNotEmpty(), s.endpoint,
            all.take(size).map { genericTitle(it) }, ByteString.EMPTY)
    }

    fun getMore(titles: List<Catalogue.Title>, hasMove: Boolean) = GetMore(titles.map { genericTitle(it) }, hasMove = hasMove)

    fun search(titles: List<Catalogue.Title>, keywords: List<Catalogue.Named>, people: List<Catalogue.Person>) = ISearch(
        titles.map { genericTitle(it) }.toMutableList(),
        keywords.map { IdTitles(it.id, it.name, "", ByteString.EMPTY) }.toMutableList(),
        people.map { TtiInfo(it.id, it.name, it.name, it.id.toString(), it.role, ByteString.EMPTY) }.toMutableList(),
        ByteString.EMPTY
    )

    fun preLoad(botUrl: String): PreLoad {
        val p = cat.preload
        val counts = cat.titles.flatMap { it.countries }.groupingBy { it }.eachCount()
        return PreLoad(
            cat.revision.toInt(), p.genres, p.seriesStatus, p.contentRatingText, p.contentRating, p.countries,
            p.languages, p.listingColors, p.colorPalette, p.versionCode, p.minVersionCode, emptyList(),
            p.changeLog, p.envs, botUrl, p.isPrivate, salt(p.downloadHost),
            counts.toSortedMap().map { (country, count) -> ItemCounter(country, count, ByteString.EMPTY) },
            cat.lists.map { TtiInfo(it.id, it.title, it.endpoint, it.id.toString(), it.note, ByteString.EMPTY) },
            ByteString.EMPTY
        )
    }

    /** PreLoad.Salt: the download host, each byte XOR 69 (the app's d_2.K(salt, 69) undoes it). */
    private fun salt(host: String): ByteString = host.toByteArray(Charsets.UTF_8).map { (it.toInt() xor 69).toByte() }.toByteArray().toByteString()

    fun oAuth(a: Accounts.Account?): OAuth =
        if (a == null) OAuth(false, false, 0, 0, 0, "", "", "", false, false, ByteString.EMPTY)
        else OAuth(true, a.birth != 0L, a.contentType, a.id, a.plan, a.carry, a.name, a.family, a.getter, a.watcher, ByteString.EMPTY)

    /** The settings panel's birth-date row: the stored birth date as Gregorian year, month (1..12), day. */
    fun birth(a: Accounts.Account?): DynamicMessage {
        if (a == null) return DynamicMessage(false, "ابتدا وارد حساب خود شوید", emptyList(), emptyList(), ByteString.EMPTY)
        if (a.birth == 0L) return DynamicMessage(false, "تاریخ تولدی ثبت نشده است", emptyList(), emptyList(), ByteString.EMPTY)
        val c = java.util.GregorianCalendar().apply { timeInMillis = a.birth }
        val ymd = listOf(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH))
        return DynamicMessage(true, "", emptyList(), ymd, ByteString.EMPTY)
    }

    /** The settings panel's content-type row: a signed-in account may change its content type. */
    fun contentTypeChange(a: Accounts.Account?): DynamicMessage =
        DynamicMessage(a != null, if (a == null) "ابتدا وارد حساب خود شوید" else "", emptyList(), emptyList(), ByteString.EMPTY)

    fun contentTypes(): IdTitlesList =
        IdTitlesList(cat.contentTypes.map { IdTitles(it.id, it.title, it.note, ByteString.EMPTY) }, ByteString.EMPTY)

    /** The proxy's peer table; this stand-in has no peers, so it names only its hash. */
    fun peak(seed: String): PeakConfig = PeakConfig(seed.hashCode(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), cat.revision, ByteString.EMPTY)

    fun syncStuff(watches: List<WatchDataType>, likes: List<WatchDataType>) = SyncStuff(watches, likes, ByteString.EMPTY)

    fun watchData(id: Long, fid: Long, length: Int, last: Int, on: Long) = WatchDataType(id, fid, length, last, on)

    fun checkSum(items: List<Triple<Int, Long, Long>>) =
        CheckSum(ArrayList(items.map { CheckSumDataType(it.first, it.second, it.third, ByteString.EMPTY) }), ByteString.EMPTY)

    // ---- files: one group per title; a series nests seasons, then episodes ----

    private fun file(t: Catalogue.Title, season: Int, episode: Int, quality: Int, port: Int): MediaFile {
        val fid = Media.fileId(t.id, season, episode, quality)
        val label = Media.QUALITIES[quality]
        return MediaFile(
            id = fid,
            urn = Media.mediaPath(fid),
            description = "$label WEB-DL",
            adaptive = false,
            softSub = t.softSub,
            download = true,
            subtitle = if (t.isSeries) season.toString() else "",
            extraText = if (t.isSeries) episode.toString() else "",
            color = quality,
            titles = listOf(label, if (quality == 2) "دوبله فارسی" else "زبان اصلی"),
            size = Media.sizeMb(quality, t.runtime),
            extraInfo = listOf(if (quality == 0) "x265" else "x264", "AAC"),
            vurnLabel = Media.thumbPath(fid),
            dubbed = quality == 2,
        )
    }

    private fun files(t: Catalogue.Title, season: Int, episode: Int, port: Int): List<MediaFile> {
        val q = mutableListOf(0, 1)
        if (t.dub) q.add(2)
        return q.map { file(t, season, episode, it, port) }
    }

    private fun trailer(t: Catalogue.Title, port: Int) = MediaFile(
        id = Media.fileId(t.id, 0, 0, 9),
        urn = "http://127.0.0.1:$port/watch?v=${t.trailer}",
        description = "تریلر",
        titles = listOf("تریلر"),
        social = true,
        lsFlag = true,
        lsiText = "Ca8dT",
    )

    fun titleFiles(t: Catalogue.Title, port: Int): TitleFiles {
        val root = if (!t.isSeries) {
            val f = files(t, 0, 0, port) + listOfNotNull(if (t.trailer.isNotEmpty()) trailer(t, port) else null)
            GroupInfo(listOf(t.name), emptyList(), f, 0, true, false, t.description, f.size, listOf("${t.runtime} دقیقه"))
        } else {
            val seasons = t.seasons.map { s ->
                val episodes = s.episodes.map { e ->
                    val f = files(t, s.season, e.episode, port)
                    GroupInfo(listOf("قسمت ${e.episode}", e.title), emptyList(), f, 0, true, false, "", f.size, emptyList())
                }
                GroupInfo(listOf("فصل ${s.season}"), episodes, emptyList(), s.season, true, false, "",
                    episodes.sumOf { it.filesCount }, listOf("${s.episodes.size} قسمت"))
            }
            GroupInfo(listOf(t.name), seasons, listOfNotNull(if (t.trailer.isNotEmpty()) trailer(t, port) else null),
                0, true, false, t.description, seasons.sumOf { it.filesCount }, emptyList())
        }
        return TitleFiles(root, true, t.isSeries, false)
    }

    // ---- subtitles ----

    fun subtitles(t: Catalogue.Title?, season: String?, episode: String?): SubTitleParent {
        val items = ArrayList<SubtitleItems>()
        if (t != null) for (lang in t.subtitles) {
            val link = Media.subtitleLink(t.id, season, episode, lang)
            items.add(SubtitleItems(1, lang == 7 && t.id % 2L == 0L, link, 23.976, lang,
                listOf("${t.english.replace(' ', '.')}.${t.year}.WEB-DL"), ByteString.EMPTY))
        }
        return SubTitleParent(items, ByteString.EMPTY, t != null)
    }
}
