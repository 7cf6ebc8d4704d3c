package com.android.launcher3;

/** Where a coroutine runs; the dispatchers are the contexts launch takes. */
public interface CoroutineContext extends CallbackContext {}
