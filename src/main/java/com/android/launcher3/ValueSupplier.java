/*
 * A one-method source of an Object; the caller casts the result.
 */
package com.android.launcher3;

/** Supplies a value, read anew on each call. */
public interface ValueSupplier {
    Object get();
}
