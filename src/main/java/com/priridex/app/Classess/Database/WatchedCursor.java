/*
 * Persists Watched entities through the long-only collect call, whose four id/long pairs carry all
 * four non-id fields. put then writes the returned id back onto the entity.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;
import app.database.schema.SyncCallback;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class WatchedCursor extends Cursor<Watched> {
    public static final int lastPropertyId;
    public static final int lengthPropertyId;
    public static final int onPropertyId;
    public static final int tidPropertyId;

    static {
        SyncCallback factory = EntityTable.likeFactory;
        SyncCallback factory1 = EntityTable.likeFactory;
        // These ids do not follow field order: tid 6, length 4, last 7, on 5. put pairs each value
        // with its own id, so the pairs in the call are not sorted by these numbers.
        tidPropertyId = 6;
        SyncCallback factory2 = EntityTable.likeFactory;
        lengthPropertyId = 4;
        SyncCallback factory3 = EntityTable.likeFactory;
        lastPropertyId = 7;
        SyncCallback factory4 = EntityTable.likeFactory;
        onPropertyId = 5;
    }

    public WatchedCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, EntityTable.watchedDescriptor, boxStore);
    }

    @Override
    protected final long getId(Watched entity) {
        return entity.getId();
    }

    @Override
    public final long put(Watched o) {
        Watched entity = (Watched) o;
        long id = entity.getId();
        long tid = entity.getTid();
        long on = entity.getOn();
        // The int fields widen to long to fit the long slots; for example length 90 becomes 90L
        // with its value unchanged.
        long length = entity.getLength();
        long lastWatch = entity.getLast();
        // Pairs go out in the order tid, on, length, last, and all four long slots of the call are
        // filled.
        long id2 = Cursor.collect004000(this.cursor, id, 3, tidPropertyId, tid, onPropertyId, on, lengthPropertyId, length, lastPropertyId, lastWatch);
        entity.setId(id2);
        return id2;
    }
}
