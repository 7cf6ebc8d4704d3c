/*
 * Answers every root request with a long root-not-available toast and false. lockScreen takes the
 * same path, so it never locks the screen, and callers must treat false as failure.
 */
package com.android.launcher3;

import android.content.Context;
import android.widget.Toast;

import projekt.launcher.R;

/** Root (su) cannot be had here: asking for it always reports that root is not available. */
public final class RootUtils {
    public static boolean requestRootAccess(Context context) {
        Toast.makeText(context, R.string.root_not_available, Toast.LENGTH_LONG).show();
        return false;
    }

    /** Would send the power key as root; without su it reports, as above, that root is not available. */
    public static boolean lockScreen(Context context) {
        return requestRootAccess(context);
    }
}
