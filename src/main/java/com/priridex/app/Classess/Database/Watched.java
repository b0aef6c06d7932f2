/*
 * ObjectBox entity with a long id, a long tid, int length and last, and a long on value. equals
 * tests the fields in the order id, tid, length, last, on. hashCode mixes them in that same order,
 * so equal objects hash alike. setId is the only mutator, and WatchedCursor.put uses it to store
 * the returned id.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.annotation.Entity;

@Entity
public final class Watched {
    private long id;
    private int last;
    private int length;
    private long on;
    private long tid;

    public Watched(long id, long tid, int length, int last, long on) {
        this.id = id;
        this.tid = tid;
        this.length = length;
        this.last = last;
        this.on = on;
    }

    public final long getId() {
        return this.id;
    }

    public final int getLast() {
        return this.last;
    }

    public final int getLength() {
        return this.length;
    }

    public final long getOn() {
        return this.on;
    }

    public final long getTid() {
        return this.tid;
    }

    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        long tid = this.tid;
        // The two ints enter unfolded while the three longs are folded by XORing their halves. For
        // id 1, tid 2, length 3, last 4, on 5 the running value is 33, 1026, 31810 and finally
        // 986115. Larger inputs wrap around on int overflow.
        return (((((((((int) (id ^ (id >>> 32))) * 31) + ((int) (tid ^ (tid >>> 32)))) * 31) + this.length) * 31) + this.last) * 31) + ((int) (this.on ^ (this.on >>> 32)));
    }

    @Override
    public final String toString() {
        long id2 = this.id;
        long tid2 = this.tid;
        int length2 = this.length;
        int lastWatch = this.last;
        long lo = this.on;
        // For example Watched(id=1, tid=2, length=3, last=4, on=5).
        return "Watched(id=" + id2 + ", " + "tid=" + tid2 + ", " + "length=" + length2 + ", " + "last=" + lastWatch + ", " + "on=" + lo + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Watched)) {
            return false;
        }
        Watched watched = (Watched) other;
        if (this.id != watched.id) {
            return false;
        }
        if (this.tid != watched.tid) {
            return false;
        }
        if (this.length != watched.length) {
            return false;
        }
        if (this.last != watched.last) {
            return false;
        }
        return this.on == watched.on;
    }
}
