/*
 * Makes an ObjectPool usable from several threads by running each acquire and release while
 * holding one shared lock object, so the base pool's state is never changed by two callers at
 * once.
 */
package com.android.launcher3;

public class SynchronizedPool<T> extends ObjectPool<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override // com.android.launcher3.ObjectPool
    public T acquire() {
        T instance;
        synchronized (this.lock) {
            instance = super.acquire();
        }
        return instance;
    }

    @Override // com.android.launcher3.ObjectPool
    public boolean release(T anInstance) {
        boolean released;
        synchronized (this.lock) {
            released = super.release(anInstance);
        }
        return released;
    }
}
