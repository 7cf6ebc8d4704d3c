/*
 * run is final and wraps execute. Only a RuntimeException is caught: it goes to the owner first
 * and then to onFailure. Errors pass through to the calling thread.
 */
package com.android.launcher3;

/**
 * A call to the owner's service, stamped with its creation time. A call that throws is reported
 * to the owner (logged when reportErrors is set) and ends in onFailure.
 */
public abstract class BaseTask implements Runnable {
    /**
     * The timestamp is set when the task object is created, not when it runs, so time spent
     * waiting in a queue is not reflected.
     */
    public final long timestamp = System.currentTimeMillis();
    private final TaskOwner owner;
    private final boolean reportErrors;

    protected BaseTask(TaskOwner owner, boolean reportErrors) {
        this.owner = owner;
        this.reportErrors = reportErrors;
    }

    public abstract void execute();

    /** Called when execute threw; nothing more to do by default. */
    public void onFailure() {
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            owner.onTaskError(e, reportErrors);
            onFailure();
        }
    }
}
