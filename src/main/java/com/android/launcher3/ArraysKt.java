package com.android.launcher3;

import java.util.Arrays;

public final class ArraysKt {
    /** Index of the first element equal to element, or -1. */
    public static <T> int indexOf(T[] array, T element) {
        return Arrays.asList(array).indexOf(element);
    }
}
