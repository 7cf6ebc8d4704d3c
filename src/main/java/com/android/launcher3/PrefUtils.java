/*
 * Reads the stored purchase flag to report the Plus mode, and turns Plus-only preferences on or
 * off.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import projekt.launcher.App;

/** The Plus state of the settings: Plus-only preferences are usable only once Plus is bought. */
public class PrefUtils {
    /** ModeInfo.MODE once the Plus purchase is stored, else 0. */
    public static int getMode() {
        boolean paid = App.getPrefs().prefs().getBoolean(StringDecoder.decode(-7693446754215L), false);
        // The mode is parsed from ModeInfo's string on every call; a missing flag reads as false
        // and gives 0.
        return paid ? Integer.parseInt(ModeInfo.MODE) : 0;
    }

    /** Enables or disables a Plus-only preference of screen; a key absent from the page gives null. */
    public static void updatePreference(PreferenceScreen screen, Preference preference, boolean enabled) {
        if (preference != null) {
            preference.setEnabled(enabled);
        }
    }
}
