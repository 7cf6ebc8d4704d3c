/*
 * Holds the mode as a string; PrefUtils parses it to an int.
 */
package com.android.launcher3;

/** The mode PrefUtils.getMode() reports once Plus is bought. */
public final class ModeInfo {
    public static final String MODE = "1";
}
