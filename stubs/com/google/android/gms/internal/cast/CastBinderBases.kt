// Stand-in: the cast framework's binder bases (play-services-cast-framework, not in the build) under their published
// names, as app/cast's copies extend them: zza = BaseProxy (the remote binder and its descriptor), zzb = BaseStub (a
// Binder that hands each transaction to zza(code, data, reply, flags)), zzc.zzb = Codecs.enforceNoDataAvail.
package com.google.android.gms.internal.cast

import android.os.BadParcelableException
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

open class zza(@JvmField val remote: IBinder, @JvmField val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote
}

open class zzb(descriptor: String?) : Binder(), IInterface {
    init {
        attachInterface(this, descriptor)
    }

    override fun asBinder(): IBinder = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
        interfaceDescriptor?.let { data.enforceInterface(it) }
        return zza(code, data, reply, flags)
    }

    open fun zza(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = false
}

object zzc {
    @JvmStatic fun zzb(parcel: Parcel) {
        val unread = parcel.dataAvail()
        if (unread > 0) throw BadParcelableException("Parcel data not fully consumed, unread size: $unread")
    }
}
