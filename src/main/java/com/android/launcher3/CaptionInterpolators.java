/*
 * Two shared timing curves: FADE maps the elapsed fraction to itself, and SLIDE reuses the
 * Easing.STANDARD instance.
 */
package com.android.launcher3;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

/** Interpolators of the text field caption: a linear fade and a standard-curve slide. */
public final class CaptionInterpolators {
    public static final TimeInterpolator FADE = new LinearInterpolator();
    public static final TimeInterpolator SLIDE = Easing.STANDARD;
}
