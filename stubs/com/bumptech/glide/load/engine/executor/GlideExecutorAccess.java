// Stand-in: a way into GlideExecutor's package-private constructor (a GlideExecutor over the given ExecutorService),
// for executor.SourceExecutor.
package com.bumptech.glide.load.engine.executor;

import java.util.concurrent.ExecutorService;

public final class GlideExecutorAccess {
    private GlideExecutorAccess() {}

    public static GlideExecutor wrap(ExecutorService delegate) {
        return new GlideExecutor(delegate);
    }
}
