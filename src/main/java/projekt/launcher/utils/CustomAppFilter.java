/*
 * Adds one flattened component name to, or removes it from, the hidden-apps string set in the
 * app's private preferences file. Callers reach it through the static Companion instance.
 */
package projekt.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The apps hidden from the drawer: flattened component names in the "all_apps_hide" set.
 */
public final class CustomAppFilter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void setComponentHidden(Context context, String component, boolean hidden) {
            SharedPreferences prefs = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
            // A copy: the set the preferences hand out must not be changed in place.
            Set<String> hiddenApps = new HashSet<>(prefs.getStringSet("all_apps_hide", Collections.emptySet()));
            // add and remove return false when nothing changed, so the file is written only on a
            // real change; commit writes synchronously on the calling thread.
            if (hidden ? hiddenApps.add(component) : hiddenApps.remove(component)) {
                prefs.edit().putStringSet("all_apps_hide", hiddenApps).commit();
            }
        }
    }
}
