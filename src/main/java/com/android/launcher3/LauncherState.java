/*
 * Plain enum of the three screens the launcher can show.
 */
package com.android.launcher3;

/** What the launcher shows: the home screen, the overview with the icon pack panel, or all apps. */
public enum LauncherState {
    NORMAL, OVERVIEW, ALL_APPS
}
