/*
 * Keeps one shared set of launcher objects for the process, built together in the private
 * constructor and handed out by the synchronized getInstance. The device profile is built first
 * because the icon cache takes it. The model gets this state object so it can reach the context
 * and the running activity. getInstanceNoCreate lets callers look without building anything.
 */
package com.android.launcher3;

import android.content.Context;

import projekt.launcher.App;

/**
 * The launcher's app-wide state: model, device profile, icon cache and icon pack provider, and the
 * launcher activity while one runs.
 */
public final class LauncherAppState {
    private static LauncherAppState instance;

    public final Context context;
    public final InvariantDeviceProfile invariantDeviceProfile;
    public final LauncherModel model;
    public final IconCache iconCache;
    public final IconPackProvider iconPackProvider;
    /** The running launcher, or null. */
    public Launcher activity;

    private LauncherAppState(Context context) {
        this.context = context;
        invariantDeviceProfile = new InvariantDeviceProfile(context);
        model = new LauncherModel(this);
        iconCache = new IconCache(context, invariantDeviceProfile);
        iconPackProvider = new IconPackProvider(context);
    }

    /** The state of the running application, created on first use. */
    public static synchronized LauncherAppState getInstance(Context context) {
        Context app = context.getApplicationContext();
        // An application context other than the stored one discards the whole old set and builds a
        // new one, so references kept to the old model or cache no longer match the current state.
        if (instance == null || instance.context != app) {
            instance = new LauncherAppState(app);
        }
        return instance;
    }

    public static LauncherAppState getInstance() {
        return getInstance(App.getInstance());
    }

    /** The state if it exists already, else null. */
    public static synchronized LauncherAppState getInstanceNoCreate() {
        // Compared by identity with App.getInstance(), so a state built for another context reads
        // as absent.
        return instance != null && instance.context == App.getInstance() ? instance : null;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return invariantDeviceProfile;
    }

    public IconPackProvider getIconPackProvider() {
        return iconPackProvider;
    }

    /** The device profile for the context's current display and configuration. */
    public DeviceProfile getDeviceProfile(Context context) {
        return invariantDeviceProfile.getDeviceProfile(context);
    }

    public Launcher getLauncher() {
        return activity;
    }
}
