/*
 * Persists WatchedTitle entities with two string properties and one long. put reads getS, getE and
 * getOn and uses property id 0 for a null string. It sends these values with the id through the
 * native collect call, then stores the returned id on the entity.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;
import app.database.schema.SyncCallback;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class WatchedTitleCursor extends Cursor<WatchedTitle> {
    public static final int firstStringPropertyId;
    public static final int secondStringPropertyId;
    public static final int timestampPropertyId;

    static {
        SyncCallback factory = EntityTable.likeFactory;
        SyncCallback factory1 = EntityTable.likeFactory;
        firstStringPropertyId = 2;
        SyncCallback factory2 = EntityTable.likeFactory;
        secondStringPropertyId = 3;
        SyncCallback factory3 = EntityTable.likeFactory;
        timestampPropertyId = 4;
    }

    public WatchedTitleCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, EntityTable.watchedTitleDescriptor, boxStore);
    }

    @Override
    protected final long getId(WatchedTitle entity) {
        return entity.getId();
    }

    @Override
    public final long put(WatchedTitle o) {
        WatchedTitle entity = (WatchedTitle) o;
        String s = entity.getS();
        // getS goes under id 2 and getE under id 3, each paired with 0 instead when null. getOn is
        // sent with timestampPropertyId (4) unconditionally.
        int firstStringPropertyId2 = s != null ? firstStringPropertyId : 0;
        String string = entity.getE();
        int secondStringPropertyId2 = string != null ? secondStringPropertyId : 0;
        long id = entity.getId();
        // The strings occupy the first two object slots and the timestamp the first long slot;
        // every other slot is zero or null.
        long id2 = Cursor.collect313311(this.cursor, id, 3, firstStringPropertyId2, s, secondStringPropertyId2, string, 0, null, 0, null, timestampPropertyId, entity.getOn(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        entity.setId(id2);
        return id2;
    }
}
