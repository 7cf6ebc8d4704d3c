/*
 * Bounded reuse pool that takes all of its acquire and release behaviour from the androidx
 * SimplePool it extends.
 */
package com.android.launcher3;

import androidx.core.util.Pools;

/** Keeps up to maxPoolSize released objects for reuse; the last released is acquired first. */
public class ObjectPool<T> extends Pools.SimplePool<T> {
    public ObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
