/*
 * Captures a listener, an app id and params so that run, on whichever thread executes it, hands
 * the id and params to the listener owner's record; nothing is recorded before run.
 */
package com.android.launcher3;

import android.os.Bundle;

/** Records one event with the listener's measurement service. */
public final class LogEventTask implements Runnable {
    private final AnalyticsEventListener listener;
    private final String appId;
    private final Bundle params;

    public LogEventTask(AnalyticsEventListener listener, String appId, Bundle params) {
        this.listener = listener;
        this.appId = appId;
        this.params = params;
    }

    @Override
    public void run() {
        listener.owner.record(appId, params);
    }
}
