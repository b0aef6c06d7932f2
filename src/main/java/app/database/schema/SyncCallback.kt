package app.database.schema

import G7.T_2
import G7.e_2
import G7.h_2
import app.checksum.CheckSum
import app.checksum.SyncStuff
import app.checksum.WatchDataType
import app.network.ContentApi
import app.network.HttpClientFactory
import com.bumptech.glide.d_2
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Classess.Database.Watched
import io.objectbox.Box
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Handles sync responses. Kind 12 reads the server checksums and may upload a sync request, whose
 * reply goes to kind 13. Any other kind stores the returned data as the new local state.
 */
class SyncCallback(
    private val kind: Int,
) : h_2 {

    override fun h(call: e_2, response: T_2) {
        when (kind) {

            12 -> {
                if (response.a.e()) {
                    // A null body or null items list collects no types, so no request is sent.
                    val checkSum = response.b as CheckSum?

                    val syncTypes = ArrayList<Int>()

                    // compare the local checksums with the server's and collect the types that differ
                    checkSum?.items?.forEach { item ->
                        val recordType = item.id
                        // last is matched against the newest local on value, and sum against the
                        // XOR of the local entries.
                        val ts1 = item.last
                        val ts2 = item.sum

                        when (recordType) {

                            /**
                             * sync favourites
                             * */
                            0 -> {
                                val like: Box<Like> = d_2.a_3.boxFor(Like::class.java)
                                val likes = like.query().build().find()
                                // XOR of all like ids does not depend on order. For example, ids 3
                                // and 5 give 6, and duplicate ids cancel out. An empty box gives
                                // 0.
                                var storesSum1 = 0L
                                for (entry in likes) {
                                    storesSum1 = storesSum1 xor entry.id
                                }
                                val storesDates1 = likes.maxOfOrNull { it.on }

                                // With no local likes the max is null. If the server sum is -1,
                                // both sides are empty: the box is cleared and nothing is
                                // requested. Any other server sum requests type 0.
                                if (storesDates1 != null) {
                                    if (ts2 == storesSum1 && ts1 == storesDates1) {
                                        return@forEach
                                    }
                                } else if (ts2 == -1L) {
                                    like.removeAll()
                                    return@forEach
                                }
                                syncTypes.add(0)
                            }

                            /**
                             * sync watched
                             * */
                            1 -> {
                                val watched: Box<Watched> = d_2.a_3.boxFor(Watched::class.java)
                                val watches = watched.query().build().find()
                                var storesSum2 = 0L
                                for (entry in watches) {
                                    // Watched entries are summed by XOR of their last values, not
                                    // their ids.
                                    storesSum2 = storesSum2 xor entry.last.toLong()
                                }
                                val storesDates2 = watches.maxOfOrNull { it.on }

                                if (storesDates2 != null) {
                                    if (ts2 == storesSum2 && ts1 == storesDates2) {
                                        return@forEach
                                    }
                                } else if (ts2 == -1L) {
                                    watched.removeAll()
                                    return@forEach
                                }
                                syncTypes.add(1)
                            }
                        }
                    }

                    // Only types whose sum or newest date disagree reach the upload.
                    if (syncTypes.any()) {
                        val likelist = ArrayList<WatchDataType>()
                        val watchedlist = ArrayList<WatchDataType>()

                        // Each mismatched type puts one default WatchDataType in its list. A type
                        // that matched keeps an empty list.
                        for (elements in syncTypes) {
                            if (elements == 0) likelist.add(WatchDataType())
                            if (elements == 1) watchedlist.add(WatchDataType())
                        }


                        val syncItem = SyncStuff(
                            likes = likelist,
                            watches = watchedlist
                        )

                        // The encoded message is sent as a multipart file part named "file" with
                        // filename "sync".
                        val encodedData = SyncStuff.ADAPTER.encode(syncItem)
                        val mediaType = "application/octet-stream".toMediaTypeOrNull()
                        val requestBody = encodedData.toRequestBody(mediaType)
                        val name = "file"
                        val filename = "sync"

                        val part = MultipartBody.Part.createFormData(name, filename, requestBody)
                        (HttpClientFactory.retrofit.b(ContentApi::class.java) as ContentApi).syncStuff(part)
                            .r(SyncCallback(13))
                    }
                }
            }
            else ->{
                // Runs only when response.a.e() is true, as in kind 12.
                if (response.a.e()) {
                    val result = response.b as SyncStuff?

                    result?.likes?.let {
                        // A null or empty list leaves local data untouched. A non-empty list
                        // replaces the whole box, so entries that exist only locally are dropped.
                        if (it.any()) {
                            val like: Box<Like> = d_2.a_3.boxFor(Like::class.java)
                            like.removeAll()
                            for (element in result.likes ?: emptyList()) {
                                like.put(Like(element.id, element.last, element.on))
                            }
                        }
                    }

                    result?.watches?.let {
                        if (it.any()) {
                            // Same replace-all rule as likes. Each Watched is rebuilt from fid,
                            // id, length, last and on.
                            val watched: Box<Watched> = d_2.a_3.boxFor(Watched::class.java)
                            watched.removeAll()
                            for (element in result.watches ?: emptyList()) {
                                watched.put(
                                    Watched(
                                        element.fid,
                                        element.id, element.length, element.last, element.on
                                    )
                                )
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Failures are only printed for either kind. Nothing is retried and local data is left
     * unchanged.
     */
    override fun u(call: e_2, t: Throwable) {
        when (kind) {

            12 -> {
                println("Request failed with exception: ${t.message}")
            }
            else ->{
                println("Request failed with exception: ${t.message}")

            }
        }
    }


}
