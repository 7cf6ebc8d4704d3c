/*
 * Singleton holding at most a current and a next record, guarded by lock, with timeouts on a
 * main-looper Handler. Each timeout is posted with its record as the token, so
 * removeCallbacksAndMessages(record) drops only that record's timeout. Dismissal takes two steps:
 * cancel asks the callback to dismiss, and only the later onDismissed clears the slot and promotes
 * next.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

/**
 * Shows one snackbar at a time: a newer one dismisses the current (event 4) and shows after it;
 * each times out after its duration (event 2).
 */
public final class SnackbarQueue {
    private static final SnackbarQueue INSTANCE = new SnackbarQueue();

    public interface Callback {
        void show();

        void dismiss(int event);
    }

    public static final class Record {
        public final Callback callback;
        public int duration;

        public Record(int duration, Callback callback) {
            this.duration = duration;
            this.callback = callback;
        }
    }

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Record current;
    public Record next;

    public static SnackbarQueue getInstance() {
        return INSTANCE;
    }

    /**
     * Callbacks are compared by identity.
     */
    public boolean isCurrent(Callback callback) {
        return current != null && current.callback == callback;
    }

    public boolean isNext(Callback callback) {
        return next != null && next.callback == callback;
    }

    public void showNext() {
        if (next != null) {
            current = next;
            next = null;
            current.callback.show();
        }
    }

    /**
     * Leaves current and next in place; the slot is freed once the callback reports back through
     * onDismissed.
     */
    public boolean cancel(Record record, int event) {
        handler.removeCallbacksAndMessages(record);
        record.callback.dismiss(event);
        return true;
    }

    public void dismiss(Callback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancel(current, event);
            } else if (isNext(callback)) {
                cancel(next, event);
            }
        }
    }

    public void onShown(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) scheduleTimeout(current);
        }
    }

    /**
     * A dismissed current record makes the next one show at once; a dismissed next record is
     * simply dropped.
     */
    public void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                showNext();
            } else if (isNext(callback)) {
                next = null;
            }
        }
    }

    /** -2 never times out, -1 is 1500 ms, 0 is 2750 ms, any other value is milliseconds. */
    public void scheduleTimeout(Record record) {
        if (record.duration == -2) return;
        // Values above 0 are used as given and -1 gives 1500. Zero and any other negative give
        // 2750, so a duration of -5 waits 2750 ms.
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        // Checked again under the lock because the record may have left both slots before the
        // timeout fires; a timeout that fires dismisses with event 2.
        handler.postAtTime(() -> {
            synchronized (lock) {
                if (current == record || next == record) cancel(record, 2);
            }
        }, record, android.os.SystemClock.uptimeMillis() + millis);
    }
}
