/*
 * Persists BinKeyValue entities through an ObjectBox cursor. put reads the id and byte array,
 * passes them to the native collect call, and writes the returned id back onto the entity. getId
 * lets the base Cursor read ids from entities.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;
import app.database.schema.SyncCallback;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BinKeyValueCursor extends Cursor<BinKeyValue> {
    public static final int bytesPropertyId;

    static {
        SyncCallback factory = EntityTable.likeFactory;
        SyncCallback factory1 = EntityTable.likeFactory;
        bytesPropertyId = 2;
    }

    public BinKeyValueCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, EntityTable.binKeyValueDescriptor, boxStore);
    }

    @Override
    protected final long getId(BinKeyValue entity) {
        return entity.getId();
    }

    @Override
    public final long put(BinKeyValue o) {
        BinKeyValue entity = (BinKeyValue) o;
        byte[] bytes = entity.getValue();
        // A null array is sent with property id 0 instead of 2, the same 0/null form as the call's
        // unused slots.
        int bytesPropertyId2 = bytes != null ? bytesPropertyId : 0;
        long id = entity.getId();
        // The byte array rides in the fourth object slot; every other slot is zero or null.
        long id2 = Cursor.collect313311(this.cursor, id, 3, 0, null, 0, null, 0, null, bytesPropertyId2, bytes, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Copying the returned id back leaves the caller's object holding the id the store used
        // for it.
        entity.setId(id2);
        return id2;
    }
}
