/*
 * Rebuilds Parcelable objects from a Parcel, with the type chosen by kind; only kind 5 is handled,
 * and any other kind throws IllegalStateException from both methods.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelablePair

/**
 * Parcelable.Creator chosen by kind: 5 rebuilds an app.model.ParcelablePair.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    /**
     * Kind 5 reads a ParcelablePair straight from the source parcel.
     */
    override fun createFromParcel(source: Parcel): T = when (kind) {
        5 -> ParcelablePair(source) as T
        else -> throw IllegalStateException("No parcelable for kind $kind")
    }

    override fun newArray(size: Int): Array<T?> = when (kind) {
        5 -> arrayOfNulls<ParcelablePair>(size) as Array<T?>
        else -> throw IllegalStateException("No parcelable for kind $kind")
    }
}
