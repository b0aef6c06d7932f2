/*
 * Adapts a Callable to a Task continuation: then() forwards the callable and the completed task to
 * one of four static CrashlyticsWorker methods, chosen by the kind fixed at construction.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class b_2 implements Continuation {
    public final int a;
    public final Callable b;

    public b_2(Callable callable, int kind) {
        a = kind;
        b = callable;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        switch (this.a) {
            case 0:
                return CrashlyticsWorker.c(this.b, task);
            case 1:
                return CrashlyticsWorker.h(this.b, task);
            case 2:
                return CrashlyticsWorker.b(this.b, task);
            // Every kind other than 0, 1 and 2 lands here, so kind 3 and, say, kind 9 call the
            // same method.
            default:
                return CrashlyticsWorker.g(this.b, task);
        }
    }
}
