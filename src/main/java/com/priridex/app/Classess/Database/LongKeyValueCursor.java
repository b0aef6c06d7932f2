/*
 * Persists LongKeyValue entities. put sends the id and value through the long-only collect call
 * and stores the returned id on the entity.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;
import app.database.schema.SyncCallback;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LongKeyValueCursor extends Cursor<LongKeyValue> {
    public static final int valuePropertyId;

    static {
        SyncCallback factory = EntityTable.likeFactory;
        SyncCallback factory1 = EntityTable.likeFactory;
        valuePropertyId = 2;
    }

    public LongKeyValueCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, EntityTable.longKeyValueDescriptor, boxStore);
    }

    @Override
    protected final long getId(LongKeyValue entity) {
        return entity.getId();
    }

    @Override
    public final long put(LongKeyValue o) {
        LongKeyValue entity = (LongKeyValue) o;
        long id = entity.getId();
        long value = entity.getValue();
        // Only the first id/long pair carries data (value under id 2), and the other three go out
        // as 0 and 0L. A primitive long has no null case, so the id is always sent.
        long id2 = Cursor.collect004000(this.cursor, id, 3, valuePropertyId, value, 0, 0L, 0, 0L, 0, 0L);
        entity.setId(id2);
        return id2;
    }
}
