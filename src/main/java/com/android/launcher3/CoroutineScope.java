/*
 * Implementations report whether the scope is alive through isActive alone.
 */
package com.android.launcher3;

/** Owner of launched work: while it is not active, work launched in it is dropped. */
public interface CoroutineScope {
    boolean isActive();
}
