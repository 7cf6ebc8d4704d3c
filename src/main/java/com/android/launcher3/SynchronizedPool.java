package com.android.launcher3;

public class SynchronizedPool<T> extends ObjectPool<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override // com.android.launcher3.ObjectPool
    public T acquire() {
        T acquire;
        synchronized (this.lock) {
            acquire = (T) super.acquire();
        }
        return acquire;
    }

    @Override // com.android.launcher3.ObjectPool
    public boolean release(T anInstance) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(anInstance);
        }
        return release;
    }
}
