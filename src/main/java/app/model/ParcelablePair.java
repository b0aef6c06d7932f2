/*
 * A Parcelable pair of two strings built through PairBase. Android's Parcelable mechanism reads
 * the static CREATOR field, here a ParcelCreator, to recreate instances.
 */
package app.model;

import app.base.PairBase;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePair extends PairBase
{
    public static final Parcelable.Creator<ParcelablePair> CREATOR;

    static {
        CREATOR = new ParcelCreator(5);
    }

    public ParcelablePair(final Parcel parcel) {
        super(parcel);
    }

    public ParcelablePair(final String first, final String second) {
        super(first, second);
    }
}
