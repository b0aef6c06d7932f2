/*
 * Pairs a fixed value with the id of RecordType.current() taken at construction; that id may be
 * changed afterwards.
 */
package ui.state;

import snapshot.RecordType;

public final class MutableStateHolder {
    public int snapshotId;
    public final Object value;

    public MutableStateHolder(Object obj) {
        this.value = obj;
        this.snapshotId = RecordType.current().getId();
    }
}
