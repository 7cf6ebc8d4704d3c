/*
 * On each frame of the animation, passes the animator's current fraction and the owner view's
 * window token to the launcher's WindowFractionHelper.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

public final class WindowFractionUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationOwner owner;

    public WindowFractionUpdater(AnimationOwner owner) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimationOwner owner = this.owner;
        // getAnimatedFraction gives the interpolated progress, not the raw share of elapsed time.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        WindowFractionHelper.getInstance(owner.launcher).updateFraction(owner.view.getWindowToken(), animatedFraction);
    }
}
