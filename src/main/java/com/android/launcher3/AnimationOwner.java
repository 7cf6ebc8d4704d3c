/*
 * Pairs a context with a view. start drives a ValueAnimator from 0 to 1 over the given duration,
 * feeds each frame to a WindowFractionUpdater bound to this owner, and returns the animator after
 * starting it.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/** Runs a window animation for a view of the launcher, reporting its fraction as it goes. */
public final class AnimationOwner {
    public final Context launcher;
    public final View view;

    public AnimationOwner(Context launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    public ValueAnimator start(long duration) {
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        anim.addUpdateListener(new WindowFractionUpdater(this));
        anim.start();
        return anim;
    }
}
