/*
 * builderOf passes start to Strings.newBuilder, returning a new StringBuilder that begins with it.
 */
package com.android.launcher3;

public final class StringHelper extends Strings {
    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
    }
}
