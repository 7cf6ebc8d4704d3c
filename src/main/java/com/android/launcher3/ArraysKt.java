/*
 * A Kotlin-style name for an array search delegated to MathUtils.indexOf.
 */
package com.android.launcher3;

public final class ArraysKt {
    /** Index of the first element equal to element, or -1. */
    public static <T> int indexOf(T[] array, T element) {
        return MathUtils.indexOf(array, element);
    }
}
