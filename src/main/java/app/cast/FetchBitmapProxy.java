/*
 * Client-side binder proxy that exposes a remote IBinder as FetchBitmapService through its
 * superclass.
 */
package app.cast;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

/**
 * A binder proxy for {@link FetchBitmapService}.
 */
public final class FetchBitmapProxy extends zza implements app.cast.FetchBitmapService {

    public FetchBitmapProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
