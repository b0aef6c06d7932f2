package app.base

import android.os.Parcel
import android.os.Parcelable

/**
 * A pair of strings that writes itself to a Parcel (first, then second) and reads itself back in
 * the same order.
 */
abstract class PairBase : Parcelable {
    @JvmField
    val first: String?

    @JvmField
    val second: String?

    constructor(first: String?, second: String?) {
        this.first = first
        this.second = second
    }

    constructor(parcel: Parcel) {
        first = parcel.readString()
        second = parcel.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(first)
        dest.writeString(second)
    }
}
