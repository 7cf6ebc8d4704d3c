/*
 * getValue is synchronized, so the initializer runs once even with concurrent readers. Clearing it
 * afterwards keeps later reads, null results included, from calling it again.
 */
package com.android.launcher3;

import java.util.function.Supplier;

/** A value computed by its initializer on first read, once. */
public final class LazyValue<T> {
    private Supplier<? extends T> initializer;
    private T value;

    LazyValue(Supplier<? extends T> initializer) {
        this.initializer = initializer;
    }

    public synchronized T getValue() {
        if (initializer != null) {
            value = initializer.get();
            initializer = null;
        }
        return value;
    }
}
