/*
 * Sorts overview item strings by the integer after their last colon, so "x:2" comes before "x:10",
 * which plain string order would reverse.
 */
package com.android.launcher3;

import java.util.Comparator;

/**
 * Orders overview items ("key:index") by their index.
 */
public final class OverviewItemComparator implements Comparator<String> {
    public static final OverviewItemComparator INSTANCE = new OverviewItemComparator();

    @Override
    public int compare(String a, String b) {
        return Integer.compare(index(a), index(b));
    }

    private static int index(String item) {
        // A string with no colon is parsed whole, and a suffix that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(item.substring(item.lastIndexOf(':') + 1));
    }
}
