/*
 * Keeps one background HandlerThread for the process and recreates it if it has ended.
 */
package com.android.launcher3;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public final class Workers {
    private static HandlerThread thread;

    /** Looper of the shared background worker thread, started on first use. */
    public static synchronized Looper getLooper() {
        // synchronized stops two first callers from starting two threads, and getLooper blocks
        // until the new thread has its looper ready.
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("launcher-worker", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
        }
        return thread.getLooper();
    }
}
