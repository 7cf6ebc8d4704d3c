/*
 * Static helpers for building strings, logging errors and removing preferences. logMessage and
 * removeFromPrefs only forward to logUnsupported and resetPref.
 */
package com.android.launcher3;

import android.content.SharedPreferences;
import android.util.Log;

public class Strings {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Logs prefix + value + suffix under tag, as for a stored value that is not supported. */
    public static void logUnsupported(String prefix, Object value, String suffix, String tag) {
        // Concatenation turns a null value into "null" rather than failing.
        Log.e(tag, prefix + value + suffix);
    }

    public static void logMessage(String prefix, Object value, String suffix, String tag) {
        logUnsupported(prefix, value, suffix, tag);
    }

    /** Removes key, so its next read gives the default. */
    public static void resetPref(SharedPreferences prefs, String editorName, String key) {
        // editorName is passed to NullChecks along with the editor. apply updates the in-memory
        // preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = prefs.edit();
        NullChecks.checkNotNullExpressionValue(editor, editorName);
        editor.remove(key).apply();
    }

    public static void removeFromPrefs(SharedPreferences prefs, String editorName, String key) {
        resetPref(prefs, editorName, key);
    }
}
