/*
 * A mutable static switch that stays false until something sets it.
 */
package com.android.launcher3;

public final class BuildFlags {
    /** Forces the software-only bitmap strategy whatever the release. */
    public static boolean forceLegacy;
}
