// Stand-in for n6.a_2, the release build's R8 name of Wire's AndroidMessage.ProtoAdapterCreator:
// the Parcelable.Creator that parcels a message as its protobuf bytes through its adapter.
package n6

import android.os.Parcel
import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.ProtoAdapter

class a_2<E>(adapter: ProtoAdapter<E>) : Parcelable.Creator<E> {
  private val creator: Parcelable.Creator<E> = AndroidMessage.newCreator(adapter)

  override fun createFromParcel(source: Parcel): E = creator.createFromParcel(source)

  override fun newArray(size: Int): Array<E?> = creator.newArray(size)
}
