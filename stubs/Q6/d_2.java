// Stand-in name Q6.d_2: kotlin.coroutines.Continuation under its R8 name (the real interface); of() hands a real
// continuation on under this name.
package Q6;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface d_2 extends Continuation<Object> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    static d_2 of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof d_2) return (d_2) continuation;
        Continuation raw = continuation;
        return new d_2() {
            @Override public CoroutineContext getContext() { return raw.getContext(); }
            @Override public void resumeWith(Object result) { raw.resumeWith(result); }
        };
    }
}
