// Stand-in for com.google.android.material.snackbar.Snackbar (Material Components; the app
// reads members that the served build keeps private): a bottom bar with a message and one action.
package com.google.android.material.snackbar;

import android.view.ViewGroup;

import projekt.launcher.R;

public final class Snackbar extends BaseTransientBottomBar<Snackbar> {

    /** The content style attributes; when both resolve the mtrl layout is used. */
    public static final int[] SNACKBAR_CONTENT_STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    /** True once an action is set. */
    public boolean hasAction;

    public Snackbar(ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentCallback) {
        // Ignores the third argument, which the library uses to animate the content.
        super(parent, content);
    }
}
