/*
 * A shared easing curve, plus a way to run any curve over only one slice of an animation's
 * progress.
 */
package com.android.launcher3;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class Easing {
    /** Material standard curve (fast out, slow in). */
    public static final Interpolator STANDARD = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    /** Runs curve within [from, to] of the progress: 0 before from, 1 after to. */
    public static Interpolator createInterpolator(Interpolator curve, float from, float to) {
        // With from 0.2 and to 0.6, t 0.4 maps to curve(0.5). When from equals to, the division is
        // never reached and the result is a plain step.
        return t -> t <= from ? 0f : t >= to ? 1f : curve.getInterpolation((t - from) / (to - from));
    }
}
