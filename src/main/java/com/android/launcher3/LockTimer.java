/*
 * A countdown that, when it ends, clears its component's entry from App.appLockStates and drops
 * itself from App.lockTimers; ticks do nothing. equals and hashCode use only the component, so in
 * a hash-based collection two timers for one app count as the same.
 */
package com.android.launcher3;

import android.os.CountDownTimer;

import projekt.launcher.App;

/** Locks an unlocked app again when its timeout runs out. One timer per component. */
public final class LockTimer extends CountDownTimer {
    public final String component;

    /** timeout is the relock period the caller chose; the timer runs millisInFuture. */
    public LockTimer(String component, long timeout, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.component = component;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // A newer timer for the same component replaces this one in the set: only that one relocks.
        for (CountDownTimer timer : App.lockTimers) {
            // Identity is checked rather than equals, since equals would match any timer of the
            // same component.
            if (timer == this) {
                App.appLockStates.remove(component);
                App.lockTimers.remove(this);
                // Returning right after the removal keeps the loop from going on over the
                // collection it just changed.
                return;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LockTimer && ((LockTimer) o).component.equals(component);
    }

    @Override
    public int hashCode() {
        return component.hashCode();
    }
}
