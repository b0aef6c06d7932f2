package app.network;

import k7.B_2;

/**
 * Wraps block. invoke builds a fresh instance through create, runs it at once and returns the unit
 * value.
 */
public final class ActionCoroutine extends S6.i implements Z6.e_2 {
    public final Z6.a_2 block;

    public ActionCoroutine(Z6.a_2 action, Q6.d_2 continuation) {
        super(2, continuation);
        this.block = action;
    }

    @Override // Z6.e_2
    public final Object invoke(Object scope, Object continuation) {
        ActionCoroutine action = (ActionCoroutine) create((B_2) scope, (Q6.d_2) continuation);
        M6.k_2 unit = M6.k_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Q6.d_2 create(Object value, Q6.d_2 continuation) {
        return new ActionCoroutine(this.block, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        R6.a_2 coroutineSingletons = R6.a_2.COROUTINE_SUSPENDED;
        // Z3.e_2.B takes result before block runs. With no suspension point, one call completes
        // the whole body.
        Z3.e_2.B(result);
        this.block.invoke();
        return M6.k_2.a;
    }
}
