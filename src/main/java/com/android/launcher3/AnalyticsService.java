/*
 * Fetches the app id through a listener and records activity starts.
 */
package com.android.launcher3;

/** The analytics calls the tasks make. */
public interface AnalyticsService {
    void getGmpAppId(Listener listener);

    void onActivityStarted(ActivityHolder<?> activity, long timestamp);
}
