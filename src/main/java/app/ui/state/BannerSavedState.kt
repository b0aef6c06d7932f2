package app.ui.state

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved view state that carries a banner position after the superclass state; the framework uses
 * the static CREATOR field to rebuild it from a Parcel.
 */
class BannerSavedState : View.BaseSavedState {
    @JvmField
    var position = 0

    constructor(parcel: Parcel?) : super(parcel)

    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR: SavedStateCreator = SavedStateCreator()
    }
}
