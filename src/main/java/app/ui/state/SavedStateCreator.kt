/*
 * Rebuilds BannerSavedState in the order it was written: the superclass state through the
 * constructor, then the position int.
 */
package app.ui.state

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<BannerSavedState> {
    override fun createFromParcel(parcel: Parcel): BannerSavedState {
        val state = BannerSavedState(parcel)
        state.position = -1
        state.position = parcel.readInt()
        return state
    }

    override fun newArray(size: Int): Array<BannerSavedState?> {
        return arrayOfNulls(size)
    }
}
