/*
 * Rebuilds a ParcelableState from a Parcel: first the value, read with the given class loader or
 * this class's own, then an int code that selects the equality policy. It serves both Parcelable
 * createFromParcel entry points, so loading with or without a class loader gives the same result.
 */
package ui.state;

import format.MessageFormatter;

public final class MutableStateCreator implements android.os.Parcelable.ClassLoaderCreator {
    public static ParcelableState readState(android.os.Parcel parcel, ClassLoader classLoader) {
        if (classLoader == null) {
            classLoader = MutableStateCreator.class.getClassLoader();
        }
        // The value must come before the policy code, so the writer has to use the same order.
        Object readValue = parcel.readValue(classLoader);
        int readInt = parcel.readInt();
        EqualityPolicy equalityPolicy = EqualityPolicy.REFERENTIAL;
        // Codes map as 0 to NEVER_EQUAL, 1 to STRUCTURAL and 2 to REFERENTIAL, which is the preset
        // default; for example, code 1 yields STRUCTURAL, and code 3 throws.
        if (readInt == 0) {
            equalityPolicy = EqualityPolicy.NEVER_EQUAL;
        } else if (readInt != 1) {
            if (readInt != 2) {
                throw new IllegalStateException(MessageFormatter.concat(readInt, "Unsupported MutableState policy ", " was restored"));
            }
        } else {
            equalityPolicy = EqualityPolicy.STRUCTURAL;
        }
        return new ParcelableState(readValue, equalityPolicy);
    }

    @Override
    public final Object createFromParcel(android.os.Parcel parcel, ClassLoader classLoader) {
        return readState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableState[i];
    }

    @Override
    public final Object createFromParcel(android.os.Parcel parcel) {
        return readState(parcel, null);
    }
}
