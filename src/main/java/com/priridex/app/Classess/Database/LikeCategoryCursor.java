/*
 * Persists LikeCategory entities. put sends the entity's title as its one string property,
 * together with its id, through the native collect call and stores the returned id back on the
 * entity.
 */
package com.priridex.app.Classess.Database;

import app.database.schema.EntityTable;
import app.database.schema.SyncCallback;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LikeCategoryCursor extends Cursor<LikeCategory> {
    public static final int namePropertyId;

    static {
        SyncCallback factory = EntityTable.likeFactory;
        SyncCallback factory1 = EntityTable.likeFactory;
        namePropertyId = 2;
    }

    public LikeCategoryCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, EntityTable.likeCategoryDescriptor, boxStore);
    }

    @Override
    protected final long getId(LikeCategory entity) {
        return entity.getId();
    }

    @Override
    public final long put(LikeCategory o) {
        LikeCategory entity = (LikeCategory) o;
        String title = entity.getTitle();
        // A null title goes out with property id 0 rather than 2, the same 0/null form as the
        // call's unused slots.
        int namePropertyId2 = title != null ? namePropertyId : 0;
        long id = entity.getId();
        // Only the first string slot carries data; the remaining object, long, int and floating
        // slots are zero or null.
        long id2 = Cursor.collect313311(this.cursor, id, 3, namePropertyId2, title, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        entity.setId(id2);
        return id2;
    }
}
