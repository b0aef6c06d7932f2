// Stand-in: R8-renamed Room query pool, argument order (count, sql); hands on to Room's
// RoomSQLiteQuery. Used by app/data/TaggedHolder kind 0 (WorkManager dependency query).
package app.db

import androidx.room.RoomSQLiteQuery

object SqlQuery {
    @JvmStatic
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
