/*
 * Shows one recent task in the overview; TaskKey names the task by id, base intent and user. A
 * click goes to TaskClickListener, and setLaunchPending defers the start to a posted message.
 */
package com.android.quickstep.views;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.Launcher;
import com.android.launcher3.TaskClickListener;

/** A recent task in the overview; a tap launches it. */
public class TaskView extends FrameLayout {
    public static final class TaskKey {
        public final int id;
        public final Intent baseIntent;
        public final UserHandle user;

        public TaskKey(int id, Intent baseIntent, UserHandle user) {
            this.id = id;
            this.baseIntent = baseIntent;
            this.user = user;
        }
    }

    public static final class Task {
        public final TaskKey key;

        public Task(TaskKey key) {
            this.key = key;
        }
    }

    public Task task;
    public boolean launchPending;

    public TaskView(Context context) {
        super(context);
        setOnClickListener(new TaskClickListener(this, context));
    }

    /** The overview list holding this task. */
    public ViewGroup getRecentsView() {
        // Returns null when the view is detached.
        return (ViewGroup) getParent();
    }

    /** A pending launch starts the task on the next frame. */
    public void setLaunchPending(boolean pending) {
        launchPending = pending;
        if (pending) {
            // post runs after the current message, so the launch happens once the present frame's
            // work ends.
            post(() -> {
                // Copying the base intent keeps the task's own intent unchanged by anything the
                // launch adds.
                Launcher.getLauncher(getContext()).startActivitySafely(this, new Intent(task.key.baseIntent), null);
                launchPending = false;
            });
        }
    }
}
