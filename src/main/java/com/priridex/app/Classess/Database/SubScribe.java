/*
 * ObjectBox entity with an id and an on value. equals and hashCode cover both fields. setId is the
 * only mutator, and SubScribeCursor.put calls it.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.annotation.Entity;

@Entity
public final class SubScribe {
    private long id;
    private long on;

    public SubScribe(long id, long on) {
        this.id = id;
        this.on = on;
    }

    public final long getId() {
        return this.id;
    }

    public final long getOn() {
        return this.on;
    }

    /**
     * A new id also changes what equals and hashCode return for this instance.
     */
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        long on = this.on;
        // For id 2 and on 7 the hash is 2*31 + 7 = 69.
        return (((int) (id ^ (id >>> 32))) * 31) + ((int) (on ^ (on >>> 32)));
    }

    @Override
    public final String toString() {
        long id = this.id;
        long on = this.on;
        return "SubScribe(id=" + id + ", " + "on=" + on + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubScribe)) {
            return false;
        }
        SubScribe subScribe = (SubScribe) other;
        if (this.id != subScribe.id) {
            return false;
        }
        return this.on == subScribe.on;
    }
}
