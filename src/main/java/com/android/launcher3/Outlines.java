/*
 * Hands back an editor of prefs; nothing it changes is stored until the caller commits or applies
 * it.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

/** Editor for values kept under hidden keys (see StringDecoder); the number is not decoded. */
public final class Outlines {
    public static SharedPreferences.Editor edit(long key, SharedPreferences prefs) {
        return prefs.edit();
    }
}
