/*
 * Derives a task's component from its base intent; an implicit intent gives null.
 */
package com.android.quickstep;

import android.content.ComponentName;

import com.android.quickstep.views.TaskView;

public final class TaskUtils {
    /** The component the task was started with. */
    public static ComponentName getLaunchComponentKeyForTask(TaskView.TaskKey key) {
        return key.baseIntent.getComponent();
    }
}
