// Stand-in name S6.i: kotlin's SuspendLambda under its R8 name (the real class), with create taking the R8-named
// continuation Q6.d_2; kotlin's own create(value, completion) hands on to it.
package S6;

import kotlin.coroutines.Continuation;

public abstract class i extends kotlin.coroutines.jvm.internal.SuspendLambda implements Q6.d_2 {
    public i(int arity, Q6.d_2 completion) {
        super(arity, completion);
    }

    public Q6.d_2 create(Object value, Q6.d_2 completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create(value, Q6.d_2.of(completion));
    }
}
