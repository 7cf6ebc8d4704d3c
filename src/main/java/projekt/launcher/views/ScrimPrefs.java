/*
 * Gives the drawer scrim one place to reach the launcher preferences. The static prefs field holds
 * whatever SharedPreferences the last load took. The getters and registerListener go through
 * App.getPrefs on each call instead.
 */
package projekt.launcher.views;

import android.content.SharedPreferences;

import projekt.launcher.App;

/** The launcher preferences the drawer scrim reads. */
public final class ScrimPrefs {
    /**
     * Shared by all scrim views; each load overwrites it.
     */
    public static SharedPreferences prefs;

    /** Takes the current app's preferences; each scrim view does so when it is created. */
    public static void load() {
        prefs = App.getPrefs().sharedPrefs;
    }

    static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        App.getPrefs().registerOnChangeListener(listener);
    }

    static int getDockBackgroundColor() {
        return App.getPrefs().getDockBackgroundColor();
    }

    /** 0-100, or -1 without a custom drawer background. */
    static int getDrawerOpacityLevel() {
        return App.getPrefs().getDrawerOpacity();
    }

    static int getCustomDrawerBackgroundColor() {
        return App.getPrefs().getCustomDrawerBackgroundColor();
    }
}
