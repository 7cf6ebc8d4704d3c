/*
 * Prepares an action bar for a custom toolbar. It styles the bar through ThemeHelper, hides the
 * default title and clears the toolbar's start and end content insets so its view spans the full
 * width.
 */
package com.android.launcher3;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import projekt.launcher.R;

/** Prepares the window's action bar for a full-width custom toolbar view. */
public final class ActionBarUtils {
    public static void setupToolbar(Activity activity, ActionBar actionBar) {
        ThemeHelper.applyToolbarStyle(activity, actionBar);
        actionBar.setDisplayShowTitleEnabled(false);
        Toolbar toolbar = activity.findViewById(R.id.action_bar);
        // If the layout has no R.id.action_bar view, only the bar's style and title change.
        if (toolbar != null) toolbar.setContentInsetsAbsolute(0, 0);
    }

    public static void attachTo(Activity activity, ActionBar actionBar) {
        setupToolbar(activity, actionBar);
    }
}
