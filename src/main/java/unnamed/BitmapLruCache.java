/*
 * LinkedHashMap from String keys to Bitmap values that checks types before each lookup or removal.
 * A key that is not a String, null included, or a value that is not a Bitmap is reported as
 * absent: false, null or the given default. Eviction comes from removeEldestEntry, and the
 * constructor's boolean sets access order, so with true a get counts as a use when choosing what
 * to drop.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BitmapLruCache extends LinkedHashMap {
    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof android.graphics.Bitmap)) {
            return false;
        }
        return super.containsValue((android.graphics.Bitmap) obj);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (android.graphics.Bitmap) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object bitmap) {
        if (!(obj instanceof String)) {
            // A key that is not a String returns the caller's default unchanged, even if that
            // default is not a Bitmap.
            return bitmap;
        }
        return (android.graphics.Bitmap) super.getOrDefault((String) obj, (android.graphics.Bitmap) bitmap);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (android.graphics.Bitmap) super.remove((String) obj);
    }

    // holds at most one bitmap
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // LinkedHashMap asks this after each insert, so putting a second key drops the eldest
        // entry; that is the least recently used one when access order is on, otherwise the first
        // inserted.
        return super.size() > 1;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        // Both the key and the value must have the expected types, otherwise nothing is removed
        // and false is returned.
        if (!(obj instanceof String)) {
            return false;
        }
        if (!(obj2 instanceof android.graphics.Bitmap)) {
            return false;
        }
        return super.remove((String) obj, (android.graphics.Bitmap) obj2);
    }

    public BitmapLruCache(int i, float f, boolean z) {
        super(i, f, z);
    }
}
