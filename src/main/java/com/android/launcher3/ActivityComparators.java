/*
 * Exposes the shared case-insensitive label comparator under the name DEFAULT.
 */
package com.android.launcher3;

/** Other name of ActivityInfoComparator.INSTANCE. */
public final class ActivityComparators {
    public static final ActivityInfoComparator DEFAULT = ActivityInfoComparator.INSTANCE;
}
