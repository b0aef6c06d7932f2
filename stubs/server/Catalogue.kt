// Stand-in for the app's content server: the catalogue it serves, read with Gson from
// stubs/server/catalogue.json (or the file that the system property priridex.catalogue names).
// All titles, people and names in that file are made up.
package server

import com.google.gson.Gson
import java.io.File

class Catalogue {
    var revision: Long = 0
    var headers = Headers()
    var preload = Preload()
    var account = AccountDefaults()
    var lists: List<ListDef> = emptyList()
    var contentTypes: List<ContentTypeDef> = emptyList()
    var sections: List<SectionDef> = emptyList()
    var people: List<Person> = emptyList()
    var keywords: List<Named> = emptyList()
    var networks: List<Named> = emptyList()
    var listings: List<Listing> = emptyList()
    var titles: List<Title> = emptyList()

    class Headers {
        var cdn = 8
        var ver = 1.1
        var regx = "1"
    }

    class Preload {
        var genres: List<String> = emptyList()
        var seriesStatus: List<String> = emptyList()
        var contentRatingText: List<String> = emptyList()
        var contentRating: List<String> = emptyList()
        var countries: List<String> = emptyList()
        var languages: List<String> = emptyList()
        var listingColors: List<String> = emptyList()
        var colorPalette: List<Int> = emptyList()
        var versionCode = 0
        var minVersionCode = 0
        var changeLog: List<String> = emptyList()
        var envs = ""
        var isPrivate = false
        /** The host suffix of download links (the app reads it from PreLoad.Salt, XOR 69); *.localhost is loopback. */
        var downloadHost = "localhost"
    }

    /** What a new account gets when the bot or Google registers it. */
    class AccountDefaults {
        var plan = 1
        var getter = true
        var watcher = true
        var name = "کاربر"
        var family = "آزمایشی"
    }

    class ListDef {
        var id = 0
        var title = ""
        var endpoint = ""
        var note = ""
        var select = Select()
    }

    class ContentTypeDef {
        var id = 0
        var title = ""
        var note = ""
    }

    class SectionDef {
        var id = 0
        var title = ""
        var type = 1
        var endpoint = ""
        var select = Select()
        var texts: List<String> = emptyList()
    }

    /** Which titles a section or list holds, and in which order. */
    class Select {
        var ids: List<Long> = emptyList()
        var type = 0
        var genre = 0
        var genres: List<Int> = emptyList()
        var country = 0
        var dub = false
        var family = false
        var mustSee = false
        var yearFrom = 0
        var yearTo = 0
        var sort = "rank"
    }

    class Person {
        var id = 0
        var name = ""
        var role = ""
    }

    class Named {
        var id = 0
        var name = ""
    }

    class Listing {
        var id = 0
        var name = ""
        var color = 0
    }

    class ListingRank {
        var id = 0
        var rank = 0
    }

    class Episode {
        var episode = 0
        var title = ""
    }

    class Season {
        var season = 0
        var episodes: List<Episode> = emptyList()
    }

    class Title {
        var id: Long = 0
        var name = ""
        var english = ""
        var year = 0
        /** 1 movie, 2 series. */
        var type = 1
        var genres: List<Int> = emptyList()
        var countries: List<Int> = emptyList()
        var language = 0
        var rank = 0f
        var votes = 0
        var metaScore = 0
        var userScore = 0f
        var tomato = 0
        var audience = 0
        var mdl = 0f
        var mdlVotes = 0
        var contentRating = 0
        var mustSee = false
        var description = ""
        var bgColor = ""
        var dub = false
        var softSub = false
        var family = false
        var runtime = 0
        var status = 0
        var airday = 0
        var violence = 0
        var profanity = 0
        var drugs = 0
        var frightening = 0
        var directors: List<Int> = emptyList()
        var creators: List<Int> = emptyList()
        var cast: List<Int> = emptyList()
        var keywords: List<Int> = emptyList()
        var networks: List<Int> = emptyList()
        var recommended: List<Long> = emptyList()
        var listings: List<ListingRank> = emptyList()
        var comment = ""
        var subtitles: List<Int> = emptyList()
        var trailer = ""
        var updated = ""
        var latest = ""
        var seasons: List<Season> = emptyList()

        val isSeries get() = type == 2
    }

    fun title(id: Long): Title? = titles.firstOrNull { it.id == id }
    fun person(id: Int): Person? = people.firstOrNull { it.id == id }

    /** The titles a section or list selects, in its order. */
    fun select(s: Select): List<Title> {
        var found = if (s.ids.isNotEmpty()) s.ids.mapNotNull { title(it) } else titles
        if (s.type != 0) found = found.filter { it.type == s.type }
        if (s.genre != 0) found = found.filter { s.genre in it.genres }
        if (s.genres.isNotEmpty()) found = found.filter { t -> t.genres.any { it in s.genres } }
        if (s.country != 0) found = found.filter { s.country in it.countries }
        if (s.dub) found = found.filter { it.dub }
        if (s.family) found = found.filter { it.family }
        if (s.mustSee) found = found.filter { it.mustSee }
        if (s.yearFrom != 0) found = found.filter { it.year >= s.yearFrom }
        if (s.yearTo != 0) found = found.filter { it.year <= s.yearTo }
        return if (s.ids.isNotEmpty()) found else sort(found, s.sort)
    }

    fun sort(found: List<Title>, by: String): List<Title> = when (by) {
        "votes" -> found.sortedByDescending { it.votes }
        "year" -> found.sortedByDescending { it.year }
        "updated" -> found.sortedByDescending { it.updated }
        else -> found.sortedByDescending { it.rank }
    }

    companion object {
        /** The file named by priridex.catalogue, else stubs/server/catalogue.json found from the working directory up. */
        fun defaultFile(): File {
            System.getProperty("priridex.catalogue")?.takeIf { it.isNotEmpty() }?.let { return File(it) }
            val starts = listOfNotNull(System.getProperty("start.dir"), System.getProperty("user.dir"))
            for (start in starts) {
                var dir: File? = File(start).absoluteFile
                while (dir != null) {
                    val f = File(dir, "stubs/server/catalogue.json")
                    if (f.isFile) return f
                    dir = dir.parentFile
                }
            }
            return File("stubs/server/catalogue.json")
        }

        fun load(file: File): Catalogue = file.reader(Charsets.UTF_8).use { Gson().fromJson(it, Catalogue::class.java) }
    }
}
