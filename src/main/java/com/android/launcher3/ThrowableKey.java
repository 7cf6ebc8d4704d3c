/*
 * Lets a throwable serve as a map key without keeping it alive. The hash is fixed at construction,
 * so a key still hashes the same after clearing, and the queue receives the key once the throwable
 * is collected.
 */
package com.android.launcher3;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weakly holds a throwable as a map key; two keys are equal when they hold the same throwable
 * (identity). A cleared key equals only itself.
 */
public final class ThrowableKey extends WeakReference<Throwable> {
    private final int hash;

    public ThrowableKey(Throwable throwable, ReferenceQueue<Throwable> queue) {
        super(throwable, queue);
        this.hash = System.identityHashCode(throwable);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        // Two keys made from one exception e match. Two distinct exceptions never match, even with
        // equal messages, because only references are compared.
        return o == this || (o instanceof ThrowableKey && ((ThrowableKey) o).hash == hash
                && get() != null && ((ThrowableKey) o).get() == get());
    }
}
