/*
 * The private constructor means no instance can be made, which is why null is the only value
 * passed.
 */
package com.android.launcher3;

/** Parameter type that marks a synthetic constructor; always passed as null. */
public final class ConstructorMarker {
    private ConstructorMarker() {}
}
