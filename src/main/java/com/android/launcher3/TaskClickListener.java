/*
 * On a click, marks the recents task view as launch-pending. It then dispatches a task launch
 * event carrying the view's index among the recents view's children and the task's launch
 * component key. A view with no task is ignored.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;

import com.android.quickstep.TaskUtils;
import com.android.quickstep.views.TaskView;

public final class TaskClickListener implements View.OnClickListener {
    public final Context context;
    public final TaskView taskView;

    public TaskClickListener(TaskView taskView, Context context) {
        this.taskView = taskView;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TaskView taskView = this.taskView;
        Context context = this.context;
        if (taskView.task != null) {
            taskView.setLaunchPending(true);
            AppStateProvider.fromContext(context).getUserEventDispatcher()
                    .dispatchTaskLaunch(0, 0,
                    taskView.getRecentsView().indexOfChild(taskView),
                    TaskUtils.getLaunchComponentKeyForTask(taskView.task.key));
        }
    }
}
