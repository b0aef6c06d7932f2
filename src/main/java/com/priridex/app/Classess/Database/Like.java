/*
 * ObjectBox entity holding three longs: an id, a category and an on value. equals compares all
 * three fields, and hashCode mixes them in the same order, so equal objects hash alike. setId is
 * the only mutator, and LikeCursor.put calls it with the stored id.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.annotation.Entity;

@Entity
public final class Like {
    private long category;
    private long id;
    private long on;

    public Like(long id, long category, long on) {
        this.id = id;
        this.category = category;
        this.on = on;
    }

    public final long getCategory() {
        return this.category;
    }

    public final long getId() {
        return this.id;
    }

    public final long getOn() {
        return this.on;
    }

    /**
     * A new id also changes equals and hashCode, so an instance held in a hash-based collection is
     * no longer found under its old hash after a put assigns it an id.
     */
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        long category = this.category;
        long on = this.on;
        // Each long is folded to an int by XORing its high and low halves, then combined with
        // multiplier 31; id 1, category 2, on 3 gives (1*31+2)*31+3 = 1026.
        return ((((int) (id ^ (id >>> 32))) * 31 + ((int) (category ^ (category >>> 32)))) * 31) + ((int) (on ^ (on >>> 32)));
    }

    @Override
    public final String toString() {
        long id = this.id;
        long category = this.category;
        long on = this.on;
        // For example Like(id=1, category=2, on=3).
        return "Like(id=" + id + ", " + "category=" + category + ", " + "on=" + on + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Like)) {
            return false;
        }
        Like like = (Like) other;
        if (this.id != like.id) {
            return false;
        }
        if (this.category != like.category) {
            return false;
        }
        return this.on == like.on;
    }
}
