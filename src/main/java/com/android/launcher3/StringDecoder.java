/*
 * Turns a long key into its decimal text: 42 becomes "42" and -7 becomes "-7".
 */
package com.android.launcher3;

/** Hidden preference keys stay hidden: each number maps to an opaque stable key, its decimal text. */
public final class StringDecoder {
    public static String decode(long key) {
        return Long.toString(key);
    }
}
