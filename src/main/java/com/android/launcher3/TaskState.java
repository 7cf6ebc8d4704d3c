/*
 * Four states for a task: ready, not ready, done or failed.
 */
package com.android.launcher3;

public enum TaskState {
    Ready, NotReady, Done, Failed
}
