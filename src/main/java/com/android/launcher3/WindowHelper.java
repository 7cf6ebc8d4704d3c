/*
 * Gives an activity's ThemeHelper two entry points, one that applies the theme and one that
 * applies the window flags.
 */
package com.android.launcher3;

import android.app.Activity;

public final class WindowHelper extends ThemeHelper {
    public WindowHelper(Activity activity) {
        super(activity);
    }

    public void setUp() {
        applyTheme();
    }

    public void applyWindowSettings() {
        applyWindowFlags();
    }
}
