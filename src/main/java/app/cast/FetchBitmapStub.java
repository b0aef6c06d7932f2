/*
 * Abstract receiving-side base for FetchBitmapService, built with a null descriptor; subclasses
 * supply the behavior.
 */
package app.cast;

import com.google.android.gms.internal.cast.zzb;

/**
 * A base stub for {@link FetchBitmapService}.
 */
public abstract class FetchBitmapStub extends zzb implements app.cast.FetchBitmapService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected FetchBitmapStub() {
        super((String) null);
    }
}
