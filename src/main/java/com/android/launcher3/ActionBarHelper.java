/*
 * Theming is split into two calls on ThemeHelper: attach applies the theme and must run before the
 * activity inflates its views, while init only sets the window flags.
 */
package com.android.launcher3;

import android.app.Activity;

/** Themes a settings-style activity: the theme before its views are made, the system bars after. */
public final class ActionBarHelper extends ThemeHelper {
    public ActionBarHelper(Activity activity) {
        super(activity);
    }

    public void attach() {
        applyTheme();
    }

    /** Again on every resume, so the bars follow a theme changed meanwhile. */
    public void init() {
        applyWindowFlags();
    }
}
