package com.google.firebase.sessions;

import coroutines.Completion;
import suspending.ContinuationBase;

public final class t_2 extends ContinuationBase {
    public final SessionFirelogPublisherImpl c;
    public SessionFirelogPublisherImpl a;
    public Object b;
    public int d;

    public t_2(SessionFirelogPublisherImpl impl, Completion continuation) {
        super(continuation);
        this.c = impl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.b = obj;
        this.d |= Integer.MIN_VALUE;
        return c.shouldLogSession(this);
    }
}
