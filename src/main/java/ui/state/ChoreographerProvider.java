/*
 * Arity-2 suspend lambda whose body returns the Choreographer of the thread it runs on. invoke
 * builds a fresh instance bound to the given continuation through create, then runs the body at
 * once with Unit as its input, so a direct call completes without suspending.
 */
package ui.state;

import kotlinx.coroutines.CoroutineScope;

public final class ChoreographerProvider extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public ChoreographerProvider(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed Result passed in is rethrown here before any Choreographer lookup.
        kotlin.ResultKt.throwOnFailure(obj);
        // Choreographer.getInstance() is per thread and throws on a thread without a Looper, so
        // the caller picks the thread.
        return android.view.Choreographer.getInstance();
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new ChoreographerProvider(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call builds a new instance, so state never carries over between invocations.
        ChoreographerProvider choreographerProvider = (ChoreographerProvider) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation<?>) obj2);
        Object unit = kotlin.Unit.INSTANCE;
        return choreographerProvider.invokeSuspend(unit);
    }
}
