package ui.state;

import kotlinx.coroutines.CoroutineScope;

public final class ChoreographerProvider extends S6.i implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public ChoreographerProvider(int i, Q6.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);
        // Choreographer.getInstance is per thread. It returns the instance of whichever thread
        // runs this body, and that thread needs a Looper.
        return android.view.Choreographer.getInstance();
    }

    @Override
    public final Q6.d_2 create(Object obj, Q6.d_2 continuation) {
        // Ignores the argument and always builds a two-argument instance.
        return new ChoreographerProvider(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChoreographerProvider choreographerProvider = (ChoreographerProvider) create((CoroutineScope) obj, (Q6.d_2) obj2);
        Object unit = kotlin.Unit.INSTANCE;
        return choreographerProvider.invokeSuspend(unit);
    }
}
