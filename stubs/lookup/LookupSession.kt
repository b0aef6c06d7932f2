// Stand-in: two lambdas of dnsjava's LookupSession (private there, so reachable under no name) as
// app/logger/ConfigLookupFunction (kinds 1, 2) calls them: h = safeConcat of a name and a search-path suffix,
// c = the cache lookup of a question record. Hands on to dnsjava.
package lookup

import org.xbill.DNS.Cache
import org.xbill.DNS.Credibility
import org.xbill.DNS.Name
import org.xbill.DNS.NameTooLongException
import org.xbill.DNS.Record
import org.xbill.DNS.SetResponse

object LookupSession {
    @JvmStatic fun h(name: Name, suffix: Name): Name? =
        try { Name.concatenate(name, suffix) } catch (e: NameTooLongException) { null }

    @JvmStatic fun c(question: Record, cache: Cache): SetResponse =
        cache.lookupRecords(question.name, question.type, Credibility.NORMAL)
}
