/*
 * An immutable single-field box whose value is set once, in the constructor.
 */
package com.android.launcher3;

/** Wraps an object handed to a service. */
public final class ActivityHolder<T> {
    public final T value;

    public ActivityHolder(T value) {
        this.value = value;
    }
}
