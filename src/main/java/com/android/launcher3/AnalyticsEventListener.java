/*
 * Forwards events to the measurement service, moving the logging work onto the service's worker
 * thread.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.text.TextUtils;

public final class AnalyticsEventListener implements EventLogger {
    public final MeasurementService owner;

    public AnalyticsEventListener(MeasurementService owner) {
        this.owner = owner;
    }

    @Override
    public final void logEvent(String appId, Bundle params) {
        // Null or empty app id logs an error and drops the event.
        if (TextUtils.isEmpty(appId)) {
            this.owner.runtime.getLogger().error.log("AppId not known when logging error event");
        } else {
            this.owner.getScheduler().runOnWorker(new LogEventTask(this, appId, params));
        }
    }
}
