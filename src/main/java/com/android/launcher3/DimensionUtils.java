package com.android.launcher3;

import android.content.res.Resources;

public final class DimensionUtils {
    /** True when the system display is scaled, i.e. dp and px differ. */
    public static final boolean FLAG = Resources.getSystem().getDisplayMetrics().density != 1f;

    private DimensionUtils() {
    }
}
