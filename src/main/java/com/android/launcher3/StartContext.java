/*
 * Immutable holder of one TaskOwner, set once in the constructor.
 */
package com.android.launcher3;

/** The owner activity start tasks report to. */
public final class StartContext {
    public final TaskOwner owner;

    public StartContext(TaskOwner owner) {
        this.owner = owner;
    }
}
