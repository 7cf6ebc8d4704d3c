package ru.leymoy.core;

import android.app.Activity;

/**
 * Stands in for the outside protection library ru.leymoy.core, which cannot be had. Its check of
 * the starting activity has nothing to verify here, so it lets every activity go on.
 */
public final class _u300u301_ {
    public static void ۦ۬__(Activity activity) {
    }
}
