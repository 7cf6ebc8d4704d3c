/*
 * Forwards a list of animators to AnimatorSet.playTogether, so they all start at once.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

public final class AnimatorSetHelper {
    public static void playTogether(AnimatorSet set, List<Animator> animators) {
        set.playTogether(animators);
    }
}
