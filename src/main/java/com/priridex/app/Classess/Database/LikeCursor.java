/*
 * Persists Like entities through the long-only collect call. put passes id, category and on with
 * their property ids and writes the id the store returns back onto the entity.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;
import app.database.schema.SyncCallback;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LikeCursor extends Cursor<Like> {
    public static final int categoryPropertyId;
    public static final int onPropertyId;

    static {
        SyncCallback factory = EntityTable.likeFactory;
        SyncCallback factory1 = EntityTable.likeFactory;
        // These ids travel with the values in put: category under 2, on under 3.
        categoryPropertyId = 2;
        SyncCallback factory2 = EntityTable.likeFactory;
        onPropertyId = 3;
    }

    public LikeCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, EntityTable.likeDescriptor, boxStore);
    }

    @Override
    protected final long getId(Like entity) {
        return entity.getId();
    }

    @Override
    public final long put(Like o) {
        Like entity = (Like) o;
        long id = entity.getId();
        long category = entity.getCategory();
        long on = entity.getOn();
        // collect004000 takes four id/long pairs: category and on fill the first two, and the last
        // two go out as 0 and 0L. Primitive longs cannot be null, so unlike the string cursors
        // both ids are always sent.
        long id2 = Cursor.collect004000(this.cursor, id, 3, categoryPropertyId, category, onPropertyId, on, 0, 0L, 0, 0L);
        entity.setId(id2);
        return id2;
    }
}
