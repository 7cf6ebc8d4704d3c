/*
 * Declares each config flag once, with its key and its default value.
 */
package com.android.launcher3;

/** The flags and their defaults. */
public class FlagDefaults {
    public static final ConfigFlag<Long> longFlag = new ConfigFlag<>("long_flag", 0L);
}
