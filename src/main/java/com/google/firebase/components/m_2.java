/*
 * Serves get() from the provider currently in b and lets callers register handlers with
 * whenAvailable. When b holds anything other than the placeholder d, the handler runs at once with
 * that provider. While b is still d, the handler is merged into a through a CombinedHandler under
 * the lock. b is volatile so the unlocked first read sees the newest provider.
 */
package com.google.firebase.components;

import callbacks.DeferredCallback;
import handlers.CombinedHandler;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class m_2 implements Provider, Deferred {
    public static final DeferredCallback c = new DeferredCallback(22);
    public static final EmptyProvider d = new EmptyProvider(1);
    public Deferred.DeferredHandler a;
    public volatile Provider b;

    public m_2(DeferredCallback handler, Provider provider) {
        this.a = handler;
        this.b = provider;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        return this.b.get();
    }

    @Override // com.google.firebase.inject.Deferred
    public final void whenAvailable(Deferred.DeferredHandler deferredHandler) {
        Provider currentProvider = this.b;
        EmptyProvider provider = d;
        // Fast path that takes no lock once a real provider is set.
        if (currentProvider != provider) {
            deferredHandler.handle(currentProvider);
            return;
        }
        Provider currentProvider2;
        Provider provider2 = null;
        // Re-reading b under the lock catches a provider set since the first read, so the handler
        // is either run now or combined into a.
        synchronized (this) {
            currentProvider2 = this.b;
            if (currentProvider2 != provider) {
                provider2 = currentProvider2;
            } else {
                this.a = new CombinedHandler(12, this.a, deferredHandler);
            }
        }
        // The handler runs after the lock has been released.
        if (provider2 != null) {
            deferredHandler.handle(currentProvider2);
        }
    }
}
