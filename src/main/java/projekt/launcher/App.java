/*
 * The application creates the single LauncherPrefs in onCreate and keeps it, with its
 * SharedPreferences, in static fields; until then getPrefs, getLauncherPrefs and the companion
 * return null. The companion and the static getters reach the same instance and the same prefs.
 * PaymentManager marks the Plus check as failed when started.
 */
package projekt.launcher;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.android.launcher3.LauncherPrefs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The application: holds the one LauncherPrefs (prefs, getPrefs(), getLauncherPrefs()), the app
 * lock state and the billing stand-in.
 */
public class App extends Application {
    public static final Companion Companion = new Companion();
    /** Lock state per flattened component name. */
    public static final Map<String, Boolean> appLockStates = new HashMap<>();
    /** Relock timers that are running. */
    public static final Set<CountDownTimer> lockTimers = new HashSet<>();
    public static final PaymentManager paymentManager = new PaymentManager();

    private static App instance;
    public static LauncherPrefs prefs;
    /** The SharedPreferences behind prefs. */
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set only here, so code that runs before Application.onCreate, such as content providers,
        // sees null prefs.
        prefs = new LauncherPrefs(this);
        preferences = prefs.sharedPrefs;
    }

    public static App getInstance() {
        return instance;
    }

    public static LauncherPrefs getPrefs() {
        return prefs;
    }

    public static LauncherPrefs getLauncherPrefs() {
        return prefs;
    }

    /** The custom folder background colour, -1 when none is set. */
    public int getCustomColor() {
        return prefs.getFolderBackgroundColor();
    }

    public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnChangeListener(listener);
    }

    public static final class Companion {
        public App getInstance() {
            return instance;
        }

        public LauncherPrefs getPrefs() {
            return prefs;
        }
    }

    /** Verifies the Plus purchase. Billing cannot run here, so this stand-in always answers unpaid. */
    public static final class PaymentManager {
        /**
         * The manager is created with the class, but start writes through the static prefs, so it
         * must be called after onCreate; every call sets the failed flag.
         */
        public void start() {
            // Unpaid: the verification failed, which SettingsActivity reports on its next start.
            prefs.setPlusFailed(true);
        }
    }
}
