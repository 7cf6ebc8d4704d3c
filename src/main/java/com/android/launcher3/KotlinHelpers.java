/*
 * Static helpers: lazy wraps an initializer in a LazyValue, and roundToInt rounds a double.
 */
package com.android.launcher3;

import java.util.function.Supplier;

public final class KotlinHelpers {
    public static <T> LazyValue<T> lazy(Supplier<? extends T> initializer) {
        return new LazyValue<>(initializer);
    }

    /** Nearest int, ties rounding up, clamped to the int range; NaN is rejected. */
    public static int roundToInt(double value) {
        if (Double.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN value.");
        // Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2, and 1e10 clamps to
        // Integer.MAX_VALUE.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(value)));
    }
}
