/*
 * One-method callback that hands back an asynchronous result as a plain Object.
 */
package com.android.launcher3;

/** Receives the result of an asynchronous call; null when it failed. */
public interface Listener {
    void notifyResult(Object result);
}
