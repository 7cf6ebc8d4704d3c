/*
 * Exposes the same Unit singleton under a second class name.
 */
package com.android.launcher3;

/** Other name of Unit. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
