// Stand-in for orm.Column: ObjectBox's io.objectbox.Property under the release build's naming.
// Column() is an entity's id property (id 1, "id"); Column(id, name, dbName) one of its properties.
package orm;

import io.objectbox.Property;

public class Column extends Property<Object> {
    public Column() {
        super(null, 0, 1, long.class, "id", true, "id");
    }

    public Column(int id, String name, String dbName) {
        super(null, id - 1, id, Object.class, name, false, dbName);
    }
}
