/*
 * Keeps listeners in insertion order; unregister removes one while holding this registry's lock.
 */
package com.android.launcher3;

import java.util.LinkedHashSet;
import java.util.Set;

public final class CallbackRegistry {

    public final Set<Listener> listeners = new LinkedHashSet<>();

    public synchronized void unregister(Listener listener) {
        this.listeners.remove(listener);
    }
}
