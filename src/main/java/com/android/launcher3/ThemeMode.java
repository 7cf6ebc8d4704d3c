/*
 * Lists the three feed theme choices: automatic, dark and light.
 */
package com.android.launcher3;

/** Feed theme (pref_minus_one_theme); FeedController relies on this order. */
public enum ThemeMode {
    AUTO, DARK, LIGHT
}
