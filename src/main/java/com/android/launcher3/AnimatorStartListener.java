/*
 * Sets the host container's controller to animating as soon as an animator this listener is
 * attached to starts; the class has no handler that clears the flag again.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorStartListener extends AnimatorListenerAdapter {
    public final AllAppsContainer host;

    public AnimatorStartListener(AllAppsContainer allAppsContainer) {
        this.host = allAppsContainer;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.host.controller.setAnimating(true);
    }
}
