/*
 * Same shape as ActionCoroutine: turns a stored no-argument function into a suspend lambda of a
 * scope. invoke builds a new instance through create with the caller's continuation, then calls
 * invokeSuspend on it, which checks the incoming result for failure before invoking block exactly
 * once and finishing with Unit.
 */
package app.network;

import kotlinx.coroutines.CoroutineScope;

public final class ActionCoroutineAlt extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0<?> block;

    public ActionCoroutineAlt(kotlin.jvm.functions.Function0<?> action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.block = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        ActionCoroutineAlt action = (ActionCoroutineAlt) (Object) create((CoroutineScope) scope, (kotlin.coroutines.Continuation<?>) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new ActionCoroutineAlt(this.block, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // kotlin.ResultKt.throwOnFailure takes result before block runs. With no suspension point, one call completes
        // the whole body.
        kotlin.ResultKt.throwOnFailure(result);
        this.block.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
