/*
 * Passes its float values straight to ValueAnimator.ofFloat.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

public final class AnimUtils {
    public static ValueAnimator ofFloat(float... values) {
        return ValueAnimator.ofFloat(values);
    }
}
