/*
 * Static helpers for clamping an int to a range and finding an element's index in an array.
 */
package com.android.launcher3;

import java.util.Arrays;

public final class MathUtils {
    private MathUtils() {
    }

    /** value limited to min..max. */
    public static int coerceIn(int value, int min, int max) {
        // An inverted range has no value to return, so it throws; min equal to max always returns
        // min.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        // E.g. value 12 in 0..10: min(10, 12) is 10, then max(0, 10) is 10.
        return Math.max(min, Math.min(max, value));
    }

    /** Index of the first element equal to value, or -1. */
    public static <T> int indexOf(T[] array, T value) {
        // asList wraps the array without copying, and indexOf compares with equals, so a null
        // value matches the first null element.
        return Arrays.asList(array).indexOf(value);
    }
}
