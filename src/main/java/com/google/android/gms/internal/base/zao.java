package com.google.android.gms.internal.base;

import support.ContextUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

/**
 * The flags overload is used only when zan.zaa() holds; the repeated check inside it then always
 * gives 2.
 */
public final class zao extends ContextUtils {
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (zan.zaa()) {
            return context.registerReceiver(receiver, filter, true != zan.zaa() ? 0 : 2);
        }
        return context.registerReceiver(receiver, filter);
    }
}
