/*
 * Exposes the coroutine Main dispatcher as a static field for Java callers.
 */
package com.android.launcher3;

public final class MainDispatcherLoader {
    public static final CoroutineDispatcher dispatcher = Dispatchers.Main;
}
