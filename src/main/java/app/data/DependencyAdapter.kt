package app.data

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** Inserts WorkDependency rows into WorkManager's `Dependency` table, skipping existing pairs. */
class DependencyAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<WorkDependency>(database) {
    /**
     * For each entity, Room binds this statement's two placeholders in column order.
     */
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement?, entity: WorkDependency) {
        if (statement == null) return
        // Placeholder indexes start at 1. A null workSpecId is bound as SQL NULL, because
        // bindString needs a non-null String.
        if (entity.workSpecId == null) statement.bindNull(1) else statement.bindString(1, entity.workSpecId)
        statement.bindString(2, entity.prerequisiteId)
    }
}
