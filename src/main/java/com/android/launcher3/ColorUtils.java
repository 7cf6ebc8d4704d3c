/*
 * Static helpers that work on packed ARGB color ints.
 */
package com.android.launcher3;

public class ColorUtils {
    /** color with its alpha replaced by alpha, clamped to 0..255. */
    public static int withAlpha(int color, int alpha) {
        // Example: alpha 300 is clamped to 255, so 0x80112233 becomes 0xFF112233.
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0xFFFFFF);
    }

    /** overlay drawn over base. */
    public static int blend(int base, int overlay) {
        // compositeColors takes the foreground first, so the two arguments are passed in swapped
        // order.
        return androidx.core.graphics.ColorUtils.compositeColors(overlay, base);
    }
}
