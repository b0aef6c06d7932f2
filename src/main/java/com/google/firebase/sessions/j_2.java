package com.google.firebase.sessions;

import coroutines.Completion;
import suspending.ContinuationBase;

public final class j_2 extends ContinuationBase {
    public final InstallationId.Companion c;
    public Object a;
    public Object b;
    public int d;

    public j_2(InstallationId.Companion companion, Completion continuation) {
        super(continuation);
        this.c = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.b = obj;
        // Stores the resume value in b and sets the sign bit of d before re-entering c.create.
        this.d |= Integer.MIN_VALUE;
        return c.create(null, this);
    }
}
