/*
 * Subclasses Dispatchers only to republish its Main dispatcher as the constant MAIN.
 */
package com.android.launcher3;

public class MainDispatchers extends Dispatchers {
    public static final CoroutineDispatcher MAIN = Main;
}
