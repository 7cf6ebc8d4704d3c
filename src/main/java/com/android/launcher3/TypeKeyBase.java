/*
 * Declares dispatch, which takes a block to run, and one class constant used as the shared context
 * key.
 */
package com.android.launcher3;

/** Base of the coroutine dispatchers; baseKey is the key they share in a context. */
public abstract class TypeKeyBase implements CoroutineContext {
    public static final Class<TypeKeyBase> baseKey = TypeKeyBase.class;

    public abstract void dispatch(Runnable block);
}
