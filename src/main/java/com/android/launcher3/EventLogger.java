/*
 * A callback that records one analytics event, keyed by app id, with its parameters.
 */
package com.android.launcher3;

import android.os.Bundle;

/** Logs an analytics event for an app. */
public interface EventLogger {
    void logEvent(String appId, Bundle params);
}
