/*
 * Stateless singleton coroutine context element with the same key as ChoreographerContext,
 * EqualityPolicy.KEY. It carries no data; fold applies the operation once, to the initial value
 * and this element.
 */
package ui.state;

public final class EmptyContextElement implements Q6.g_2 {
    public static final EmptyContextElement INSTANCE = new EmptyContextElement();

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
