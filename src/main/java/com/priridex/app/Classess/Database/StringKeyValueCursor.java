/*
 * Persists StringKeyValue entities with two string properties. put reads getValue and getText and
 * uses property id 0 for any that is null. It writes both strings with the id through the native
 * collect call, then copies the returned id onto the entity.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;
import app.database.schema.SyncCallback;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class StringKeyValueCursor extends Cursor<StringKeyValue> {
    public static final int keyPropertyId;
    public static final int valuePropertyId;

    static {
        SyncCallback factory = EntityTable.likeFactory;
        SyncCallback factory1 = EntityTable.likeFactory;
        keyPropertyId = 2;
        SyncCallback factory2 = EntityTable.likeFactory;
        valuePropertyId = 3;
    }

    public StringKeyValueCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, EntityTable.stringKeyValueDescriptor, boxStore);
    }

    @Override
    protected final long getId(StringKeyValue entity) {
        return entity.getId();
    }

    @Override
    public final long put(StringKeyValue o) {
        StringKeyValue entity = (StringKeyValue) o;
        String value = entity.getValue();
        // getValue is sent under keyPropertyId (2) and getText under valuePropertyId (3). For
        // value "a" and text null, the call receives the pairs (2, "a") and (0, null).
        int keyPropertyId2 = value != null ? keyPropertyId : 0;
        String text = entity.getText();
        int valuePropertyId2 = text != null ? valuePropertyId : 0;
        long id = entity.getId();
        // The two strings fill the first two object slots; every other slot is zero or null.
        long id2 = Cursor.collect313311(this.cursor, id, 3, keyPropertyId2, value, valuePropertyId2, text, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        entity.setId(id2);
        return id2;
    }
}
