/*
 * Gives analytics tasks the service to call. onTaskError logs a warning only when report is true
 * and otherwise drops the error without a trace.
 */
package com.android.launcher3;

import android.util.Log;

/** Holds the analytics service the tasks call, and hears of their failures. */
public class TaskOwner {
    public final AnalyticsService service;

    public TaskOwner(AnalyticsService service) {
        this.service = service;
    }

    public void onTaskError(Exception error, boolean report) {
        if (report) {
            Log.w("TaskOwner", "Analytics task failed", error);
        }
    }
}
