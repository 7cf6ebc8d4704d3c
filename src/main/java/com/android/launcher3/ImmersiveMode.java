/*
 * One constant for each choice of the bar-hiding preference.
 */
package com.android.launcher3;

/** Which system bars the launcher hides (pref status_navigation_bars). */
public enum ImmersiveMode {
    DISABLED, ENABLED, HIDE_NAVIGATION_BAR, HIDE_STATUS_BAR
}
