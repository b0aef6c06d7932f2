/*
 * Runs a two-step sync of likes and watched entries with the server, and also acts as an ObjectBox
 * cursor factory and id getter, with the constructor's kind choosing the role. With kind 12 the
 * response body is read as a CheckSum. For each record type, the local XOR sum and newest
 * timestamp are compared with the server's, and the types that differ are posted as an encoded
 * SyncStuff to syncStuff with a new callback of kind 13. Any other kind reads the body as a
 * SyncStuff and replaces local Like and Watched rows wholesale. All boxes come from the shared
 * AppUtils.boxStore.
 */
package app.database.schema

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.checksum.CheckSum
import app.checksum.SyncStuff
import app.checksum.WatchDataType
import app.network.ContentApi
import app.network.HttpClientFactory
import com.priridex.app.AppUtils
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Classess.Database.Watched
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.Cursor
import io.objectbox.Transaction
import io.objectbox.internal.CursorFactory
import io.objectbox.internal.IdGetter
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.Classess.Database.BinKeyValueCursor
import com.priridex.app.Classess.Database.LikeCategory
import com.priridex.app.Classess.Database.LikeCategoryCursor
import com.priridex.app.Classess.Database.LikeCursor
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.Classess.Database.LongKeyValueCursor
import com.priridex.app.Classess.Database.StringKeyValue
import com.priridex.app.Classess.Database.StringKeyValueCursor
import com.priridex.app.Classess.Database.SubScribe
import com.priridex.app.Classess.Database.SubScribeCursor
import com.priridex.app.Classess.Database.WatchedCursor
import com.priridex.app.Classess.Database.WatchedTitle
import com.priridex.app.Classess.Database.WatchedTitleCursor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each instance serves one role: kind picks the branch in onResponse and the entity in
 * createCursor and getId, and a kind with no branch in those two throws IllegalStateException.
 */
class SyncCallback<T>(
    private val kind: Int,
) : Callback<T>, CursorFactory<Any>, IdGetter<Any> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {

            12 -> {
                if (response.isSuccessful) {
                    // A failed HTTP status does nothing here, and a null body or null items list
                    // leaves syncTypes empty, so nothing is sent.
                    val checkSum = response.body() as CheckSum?

                    val syncTypes = ArrayList<Int>()

                    // compare the local checksums with the server's and collect the types that differ
                    checkSum?.items?.forEach { item ->
                        val recordType = item.id
                        val serverLast = item.last
                        val serverSum = item.sum

                        // Record ids other than 0 and 1 are ignored.
                        when (recordType) {

                            /**
                             * sync favourites
                             * */
                            0 -> {
                                val like: Box<Like> = AppUtils.boxStore.boxFor(Like::class.java)
                                val likes = like.query().build().find()
                                // XOR folds the ids into one value that does not depend on order,
                                // e.g. ids 3 and 5 give 3 xor 5 = 6 whichever comes first.
                                var likeSum = 0L
                                for (entry in likes) {
                                    likeSum = likeSum xor entry.id
                                }
                                // This is null only when the box is empty, which selects the else
                                // branch below.
                                val newestLike = likes.maxOfOrNull { it.on }

                                // return@forEach moves on to the next server item, so a type whose
                                // sum and newest timestamp both match is not requested.
                                if (newestLike != null) {
                                    if (serverSum == likeSum && serverLast == newestLike) {
                                        return@forEach
                                    }
                                } else if (serverSum == -1L) {
                                    like.removeAll()
                                    return@forEach
                                }
                                syncTypes.add(0)
                            }

                            /**
                             * sync watched
                             * */
                            1 -> {
                                val watched: Box<Watched> = AppUtils.boxStore.boxFor(Watched::class.java)
                                val watches = watched.query().build().find()
                                var watchedSum = 0L
                                for (entry in watches) {
                                    // Watched folds each entry's last value rather than its id, so
                                    // equal last values cancel, e.g. 7 xor 7 = 0.
                                    watchedSum = watchedSum xor entry.last.toLong()
                                }
                                val newestWatched = watches.maxOfOrNull { it.on }

                                if (newestWatched != null) {
                                    if (serverSum == watchedSum && serverLast == newestWatched) {
                                        return@forEach
                                    }
                                } else if (serverSum == -1L) {
                                    watched.removeAll()
                                    return@forEach
                                }
                                syncTypes.add(1)
                            }
                        }
                    }

                    // A request is sent only when at least one type differs.
                    if (syncTypes.any()) {
                        val likelist = ArrayList<WatchDataType>()
                        val watchedlist = ArrayList<WatchDataType>()

                        // Each differing type adds one default-constructed WatchDataType to its
                        // own list, so a type that matched leaves its list empty.
                        for (elements in syncTypes) {
                            if (elements == 0) likelist.add(WatchDataType())
                            if (elements == 1) watchedlist.add(WatchDataType())
                        }


                        val syncItem = SyncStuff(
                            likes = likelist,
                            watches = watchedlist
                        )

                        // The SyncStuff is encoded to bytes with its Wire ADAPTER and sent as the
                        // multipart part named file, with filename sync and an octet-stream body.
                        val encodedData = SyncStuff.ADAPTER.encode(syncItem)
                        val mediaType = "application/octet-stream".toMediaTypeOrNull()
                        val requestBody = encodedData.toRequestBody(mediaType)
                        val name = "file"
                        val filename = "sync"

                        // The reply is handled by a new SyncCallback of kind 13, which falls to
                        // the else branch below.
                        val part = MultipartBody.Part.createFormData(name, filename, requestBody)
                        (HttpClientFactory.retrofit.create(ContentApi::class.java) as ContentApi).syncStuff(part)
                            .enqueue(SyncCallback(13))
                    }
                }
            }
            else ->{
                // Each list is applied only when it is non-null and non-empty, so an empty list
                // from the server leaves that local table untouched.
                if (response.isSuccessful) {
                    val result = response.body() as SyncStuff?

                    result?.likes?.let {
                        if (it.any()) {
                            val like: Box<Like> = AppUtils.boxStore.boxFor(Like::class.java)
                            // removeAll before the puts makes the local table an exact copy of the
                            // server list rather than a merge.
                            like.removeAll()
                            for (element in result.likes ?: emptyList()) {
                                like.put(Like(element.id, element.fid, element.on))
                            }
                        }
                    }

                    result?.watches?.let {
                        if (it.any()) {
                            val watched: Box<Watched> = AppUtils.boxStore.boxFor(Watched::class.java)
                            watched.removeAll()
                            for (element in result.watches ?: emptyList()) {
                                // Watched takes fid first, then id, length, last and on, unlike
                                // the id-first order used for Like.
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
     * Both branches only print the exception message, with no retry and no local change.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {

            12 -> {
                println("Request failed with exception: ${t.message}")
            }
            else ->{
                println("Request failed with exception: ${t.message}")

            }
        }
    }

    /**
     * Cursor-factory role (EntityTable's factories): the cursor of this kind's entity. Kinds 0, 2,
     * 4, 6, 8, 10, 15 and 14 serve BinKeyValue, LikeCategory, Like, LongKeyValue, StringKeyValue,
     * SubScribe, WatchedTitle and Watched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createCursor(tx: Transaction, cursorHandle: Long, boxStore: BoxStore?): Cursor<Any> = when (kind) {
        0 -> BinKeyValueCursor(tx, cursorHandle, boxStore)
        2 -> LikeCategoryCursor(tx, cursorHandle, boxStore)
        4 -> LikeCursor(tx, cursorHandle, boxStore)
        6 -> LongKeyValueCursor(tx, cursorHandle, boxStore)
        8 -> StringKeyValueCursor(tx, cursorHandle, boxStore)
        10 -> SubScribeCursor(tx, cursorHandle, boxStore)
        15 -> WatchedTitleCursor(tx, cursorHandle, boxStore)
        14 -> WatchedCursor(tx, cursorHandle, boxStore)
        else -> throw IllegalStateException("No cursor for kind $kind")
    } as Cursor<Any>

    /** Id-getter role: the id of an entity of this kind's class. */
    override fun getId(entity: Any): Long = when (kind) {
        // The cast throws ClassCastException when the entity is not of the kind's class.
        0 -> (entity as BinKeyValue).id
        2 -> (entity as LikeCategory).id
        4 -> (entity as Like).id
        6 -> (entity as LongKeyValue).id
        8 -> (entity as StringKeyValue).id
        10 -> (entity as SubScribe).id
        15 -> (entity as WatchedTitle).id
        14 -> (entity as Watched).id
        else -> throw IllegalStateException("No entity for kind $kind")
    }
}
