/*
 * Four fixed instances that differ only in kind. KEY, kind 0, is the key that both context
 * elements report, and kinds 1 to 3 name the snapshot equality policies.
 */
package ui.state;

public final class EqualityPolicy implements Q6.h_2, SnapshotPolicy {
    public static final EqualityPolicy KEY = new EqualityPolicy(0);
    public static final EqualityPolicy NEVER_EQUAL = new EqualityPolicy(1);
    public static final EqualityPolicy REFERENTIAL = new EqualityPolicy(2);
    public static final EqualityPolicy STRUCTURAL = new EqualityPolicy(3);
    /**
     * These kind numbers are not the parcel codes: MutableStateCreator reads 0 as NEVER_EQUAL
     * (kind 1), 1 as STRUCTURAL (kind 3) and 2 as REFERENTIAL (kind 2).
     */
    public final int kind;

    public EqualityPolicy(int i) {
        this.kind = i;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return "NeverEqualPolicy";
            case 2:
                return "ReferentialEqualityPolicy";
            case 3:
                return "StructuralEqualityPolicy";
            // KEY, and any kind outside 1 to 3, falls back to Object.toString.
            default:
                return super.toString();
        }
    }
}
