/*
 * Persists SubScribe entities. put sends the id, plus the on value under property id 2, through
 * the long-only collect call and stores the returned id back on the entity.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;
import app.database.schema.SyncCallback;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class SubScribeCursor extends Cursor<SubScribe> {
    public static final int onPropertyId;

    static {
        SyncCallback factory = EntityTable.likeFactory;
        SyncCallback factory1 = EntityTable.likeFactory;
        onPropertyId = 2;
    }

    public SubScribeCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, EntityTable.subScribeDescriptor, boxStore);
    }

    @Override
    protected final long getId(SubScribe entity) {
        return entity.getId();
    }

    @Override
    public final long put(SubScribe o) {
        SubScribe entity = (SubScribe) o;
        long id = entity.getId();
        long on = entity.getOn();
        // Only the first of the four id/long pairs is used; the others go out as 0 and 0L.
        long id2 = Cursor.collect004000(this.cursor, id, 3, onPropertyId, on, 0, 0L, 0, 0L, 0, 0L);
        entity.setId(id2);
        return id2;
    }
}
