/*
 * Records once, at class load, the id of the thread behind the main Looper, falling back to -1
 * when that lookup throws.
 */
package ui.state;

import android.os.Looper;

public abstract class MainThreadInfo {
    public static final long MAIN_THREAD_ID;
    public static final int NO_ID = 0;

    static {
        kotlin.LazyKt.lazy(DefaultInitializer.INSTANCE);
        // A local is used so the final field is still assigned exactly once when the try block
        // fails.
        long threadId = -1L;
        try {
            threadId = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            // stays -1 when the main looper is unavailable
        }
        MAIN_THREAD_ID = threadId;
    }
}
