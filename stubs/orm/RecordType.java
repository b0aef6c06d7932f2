// Stand-in for orm.RecordType: ObjectBox's io.objectbox.EntityInfo under the release build's naming
// (tableName = entity/db name, entityClass, columns = all properties, factory = cursor factory).
// The real EntityInfo getters hand on to those members, so the store uses app.database.schema.EntityTable.
package orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public interface RecordType<T> extends EntityInfo<T> {
    String tableName();

    Class<T> entityClass();

    Column[] columns();

    CursorFactory<T> factory();

    @Override
    default String getEntityName() {
        return tableName();
    }

    @Override
    default String getDbName() {
        return tableName();
    }

    @Override
    default Class<T> getEntityClass() {
        return entityClass();
    }

    @SuppressWarnings("unchecked")
    @Override
    default Property<T>[] getAllProperties() {
        return (Property<T>[]) (Property<?>[]) columns();
    }

    /** The id property is the first column. */
    @SuppressWarnings("unchecked")
    @Override
    default Property<T> getIdProperty() {
        return (Property<T>) (Property<?>) columns()[0];
    }

    @Override
    default CursorFactory<T> getCursorFactory() {
        return factory();
    }
}
