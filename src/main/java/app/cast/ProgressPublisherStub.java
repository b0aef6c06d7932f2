/*
 * Receives binder calls on the progress-publisher interface and passes each progress update to the
 * BitmapFetchTask given at construction.
 */
package app.cast;

import android.os.Parcel;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

/**
 * A stub implementation of IFetchBitmapTaskProgressPublisher.
 */
public final class ProgressPublisherStub extends zzb implements app.cast.ProgressPublisher {

    public final BitmapFetchTask fetchTask;

    public ProgressPublisherStub(final BitmapFetchTask receiver) {
        super("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTaskProgressPublisher");
        fetchTask = receiver;
    }

    @Override
    public final boolean zza(final int code, final Parcel data, final Parcel reply, final int flags) {
        switch (code) {
            case 1:
                // Current must be read before total to match the order in which the sender writes
                // them.
                long current = data.readLong();
                long total = data.readLong();
                zzc.zzb(data);
                BitmapFetchTask.publishProgress(fetchTask, current, total);
                reply.writeNoException();
                break;
            case 2:
                reply.writeNoException();
                // Code 2 is answered with this fixed int.
                reply.writeInt(12451000);
                break;
            // Returning false reports the code as not handled.
            default:
                return false;
        }
        return true;
    }
}
