/*
 * Animator that runs from 0 to 1 at a constant rate. playAnimation sets its duration from
 * compositionDuration and speed each time it starts. A single internal listener, registered in the
 * constructor, passes start, end and cancel on to every listener in the set, with this animator as
 * the source; repeats are not passed on.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays an animation view's composition: runs 0 to 1 over the composition's length divided by
 * {@link #speed} and tells its own listener set of start and end.
 */
public class PlaybackAnimator extends ValueAnimator {
    public float speed = 1f;
    /**
     * The copy-on-write set lets a listener add or remove itself while it is being notified.
     */
    public final Set<Animator.AnimatorListener> listeners = new CopyOnWriteArraySet<>();
    /** Length of the loaded composition at speed 1, in ms. */
    public long compositionDuration;

    public PlaybackAnimator() {
        setFloatValues(0f, 1f);
        setInterpolator(new LinearInterpolator());
        super.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (Animator.AnimatorListener l : listeners) l.onAnimationStart(PlaybackAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Animator.AnimatorListener l : listeners) l.onAnimationEnd(PlaybackAnimator.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (Animator.AnimatorListener l : listeners) l.onAnimationCancel(PlaybackAnimator.this);
            }
        });
    }

    /** Plays from the first frame. */
    public void playAnimation() {
        // E.g. 2000 ms at speed 2 plays in 1000 ms; a speed of 0 gives an infinite quotient, which
        // the cast turns into Long.MAX_VALUE, and a negative speed gives a negative duration,
        // which setDuration rejects.
        setDuration((long) (compositionDuration / speed));
        start();
    }
}
