/*
 * Lets a caller attach a piece of work to an intent and lets the launcher take it back out.
 * applyToIntent wraps the action in a Carrier binder stored under EXTRA_LAUNCHER_ACTION.
 * fromIntent unwraps it only when the stored binder is such a Carrier; in every other case it
 * returns null.
 */
package com.android.launcher3;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Work handed to the launcher activity inside the intent that brings it to front. The action
 * rides in the extras as a binder, so it reaches the launcher of the same process as the object
 * itself.
 */
public abstract class LauncherAction {
    public static final String EXTRA_LAUNCHER_ACTION = "projekt.launcher.extra.LAUNCHER_ACTION";

    /** Runs the action in the launcher; true when it was handled. */
    public abstract boolean handle(LauncherActivity launcher, boolean isTablet);

    public void applyToIntent(Intent intent) {
        Bundle extras = new Bundle();
        // A fresh Bundle is merged into the intent's extras by putExtras, so other extras stay and
        // only this key is overwritten.
        extras.putBinder(EXTRA_LAUNCHER_ACTION, new Carrier(this));
        intent.putExtras(extras);
    }

    /** The action the intent carries, or null. */
    public static LauncherAction fromIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        IBinder binder = extras == null ? null : extras.getBinder(EXTRA_LAUNCHER_ACTION);
        // Any binder under the key that is not a Carrier yields null, just like a missing intent
        // or extra.
        return binder instanceof Carrier ? ((Carrier) binder).action : null;
    }

    static final class Carrier extends Binder {
        final LauncherAction action;

        Carrier(LauncherAction action) {
            this.action = action;
        }
    }
}
