/*
 * Singleton coroutine context element whose key is EqualityPolicy.KEY, the same key
 * EmptyContextElement reports. Its class initializer passes the main immediate dispatcher and a
 * ChoreographerProvider, whose body returns Choreographer.getInstance(), to D_2.w, and casts the
 * result to Choreographer. fold applies the operation once, to the initial value and this element.
 */
package ui.state;

import android.view.Choreographer;

import k7.D_2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class ChoreographerContext implements Q6.g_2 {
    public static final ChoreographerContext INSTANCE = new ChoreographerContext();

    static {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Choreographer.getInstance() needs a thread with a Looper, so the lambda is handed the
        // main immediate dispatcher rather than the default one.
        Choreographer choreographer = (Choreographer) D_2.w(Dispatchers.getMain().getImmediate(), new ChoreographerProvider(2, null));
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2<Object, Object, Object> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final Q6.g_2 get(Q6.h_2 key) {
        return D7.i.g(this, key);
    }

    @Override
    public final Q6.h_2 getKey() {
        return EqualityPolicy.KEY;
    }

    @Override
    public final Q6.i minusKey(Q6.h_2 key) {
        return D7.i.k(this, key);
    }

    @Override
    public final Q6.i plus(Q6.i context) {
        return D7.i.l(this, context);
    }
}
