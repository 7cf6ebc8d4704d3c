/*
 * Subclass of PrefUtils adding a version flag and two thin forwarders.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Build;

import projekt.launcher.App;

/** PrefUtils under the name the gestures page uses, with its few extras. */
public final class LauncherUtils extends PrefUtils {
    /** The accessibility service can lock the screen from Android 9 on. */
    public static final boolean supportsAccessibilityLock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /**
     * The context is ignored; the app-wide prefs are always returned.
     */
    public static LauncherPrefs getPrefs(Context context) {
        return App.getPrefs();
    }

    public static int getCheckValue() {
        return getMode();
    }
}
