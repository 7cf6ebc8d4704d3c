/*
 * Holds shared state only: a concurrent map from ThrowableKey to throwable lists, and a Throwable
 * reference queue.
 */
package com.android.launcher3;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableSuppressionCache {
    /**
     * Initial capacity 16, load factor 0.75, concurrency level 10.
     */
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> throwableLists = new
            ConcurrentHashMap<>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
