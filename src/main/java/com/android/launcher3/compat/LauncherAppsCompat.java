/*
 * Wraps the LauncherApps system service. getInstance makes a new wrapper on each call and looks
 * the service up again from that context.
 */
package com.android.launcher3.compat;

import android.content.Context;
import android.content.pm.LauncherApps;

/** The platform's LauncherApps service for the context. */
public final class LauncherAppsCompat {
    public final LauncherApps launcherApps;

    private LauncherAppsCompat(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    public static LauncherAppsCompat getInstance(Context context) {
        return new LauncherAppsCompat(context);
    }
}
