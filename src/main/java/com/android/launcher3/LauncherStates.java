/*
 * Interface constant aliasing LauncherState.ALL_APPS, usable unqualified by implementers.
 */
package com.android.launcher3;

public interface LauncherStates {
    LauncherState ALL_APPS = LauncherState.ALL_APPS;
}
