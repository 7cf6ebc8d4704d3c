/*
 * A singleton with a private constructor, so INSTANCE is its only value.
 */
package com.android.launcher3;

/** The one value of a body that returns nothing. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {}
}
