/*
 * instance is the same object as FlagSource.instance, so both names share one overrides map.
 */
package com.android.launcher3;

/** Another name of FlagSource. */
public final class FlagStore {
    public static final FlagSource instance = FlagSource.instance;
}
