/*
 * A ThemeHelper bound to an activity, which only this class itself can construct.
 */
package com.android.launcher3;

import android.app.Activity;

public final class ThemeUtils extends ThemeHelper {
    private ThemeUtils(Activity activity) {
        super(activity);
    }
}
