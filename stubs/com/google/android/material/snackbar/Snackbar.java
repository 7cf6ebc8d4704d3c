// Stand-in for com.google.android.material.snackbar.Snackbar (Material Components, obfuscated
// build): a bottom bar with a message and one action.
package com.google.android.material.snackbar;

import android.view.ViewGroup;

import projekt.launcher.R;

public final class Snackbar extends BaseTransientBottomBar<Snackbar> {

    /** The content style attributes; when both resolve the mtrl layout is used. */
    public static final int[] PBH46oF9HIaX9vYYu = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    /** True once an action is set. */
    public boolean d0N4FDYPzsHLmisXOqJf63DQnP;

    public Snackbar(ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentCallback) {
        super(parent, content);
    }
}
