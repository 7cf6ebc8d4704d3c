/*
 * fromContext ignores its context and returns a new provider on every call, so each caller gets
 * its own UserEventDispatcher. dispatchTaskLaunch only writes one info line tagged UserEvent with
 * the action, direction, index and component.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

/** App-wide services reached from a context. */
public final class AppStateProvider {
    /** Writes the user's launches to the log. */
    public static final class UserEventDispatcher {
        public void dispatchTaskLaunch(int action, int direction, int taskIndex, ComponentName component) {
            Log.i("UserEvent", "task launch action=" + action + " direction=" + direction
                    + " index=" + taskIndex + " component=" + component);
        }
    }

    private final UserEventDispatcher userEventDispatcher = new UserEventDispatcher();

    public static AppStateProvider fromContext(Context context) {
        return new AppStateProvider();
    }

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }
}
