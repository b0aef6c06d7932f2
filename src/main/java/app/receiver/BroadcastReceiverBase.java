/*
 * Base for classes that listen to system broadcasts. register asks the subclass for an
 * IntentFilter and registers a DispatchingReceiver with the context. unregister removes that same
 * receiver.
 */
package app.receiver;

import app.broadcast.DispatchingReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;

public abstract class BroadcastReceiverBase extends BroadcastBase
{
    public final DispatchingReceiver receiver;

    public BroadcastReceiverBase(final Context context, final TaskExecutor executor) {
        super(context, executor);
        // Created once so that register and unregister pass the same instance. Android's
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        this.receiver = new DispatchingReceiver(this, 1);
    }

    public abstract IntentFilter createFilter();

    @Override
    public final void register() {
        final Logger loader = Logger.get();
        final int tag = ReceiverLog.TAG;
        loader.getClass();
        // createFilter is called again on every register, so the subclass chooses the filter each
        // time.
        final IntentFilter filter = this.createFilter();
        this.context.registerReceiver(this.receiver, filter);
    }

    public abstract void onReceive(final Intent p0);

    @Override
    public final void unregister() {
        final Logger loader = Logger.get();
        final int tag = ReceiverLog.TAG;
        loader.getClass();
        this.context.unregisterReceiver(this.receiver);
    }
}
