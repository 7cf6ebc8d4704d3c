/*
 * BACKGROUND is the Default dispatcher inherited from Dispatchers, under another name.
 */
package com.android.launcher3;

public final class AppDispatchers extends Dispatchers {
    public static final CoroutineDispatcher BACKGROUND = Default;
}
