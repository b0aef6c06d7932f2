/*
 * ObjectBox entity pairing an id with a long value. equals and hashCode both use the two fields.
 * setId lets LongKeyValueCursor.put store the id returned on write.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.annotation.Entity;

@Entity
public final class LongKeyValue {
    private long id;
    private long value;

    public LongKeyValue(long id, long value) {
        this.id = id;
        this.value = value;
    }

    public final long getId() {
        return this.id;
    }

    public final long getValue() {
        return this.value;
    }

    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        long value = this.value;
        // For id 1 and value 5 the hash is 1*31 + 5 = 36; a value of 2^32 folds to 1 because its
        // high half XORs into the low half.
        return (((int) (id ^ (id >>> 32))) * 31) + ((int) (value ^ (value >>> 32)));
    }

    @Override
    public final String toString() {
        long id = this.id;
        long value = this.value;
        // For example LongKeyValue(id=1, value=5).
        return "LongKeyValue(id=" + id + ", " + "value=" + value + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LongKeyValue)) {
            return false;
        }
        LongKeyValue longKeyValue = (LongKeyValue) other;
        if (this.id != longKeyValue.id) {
            return false;
        }
        return this.value == longKeyValue.value;
    }
}
