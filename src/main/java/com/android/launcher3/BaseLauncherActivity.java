/*
 * Keeps the current device profile, which is fetched again from LauncherAppState on each
 * configuration change and pushed to the registered listeners. Also tracks the started and
 * forceInvisible flags through onStart and onStop.
 */
package com.android.launcher3;

import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/** A launcher activity with its device profile, rebuilt and announced on configuration changes. */
public abstract class BaseLauncherActivity extends BaseActivity {
    /**
     * This stays null until the first configuration change, unless a subclass sets it first.
     */
    protected DeviceProfile deviceProfile;
    private final List<DeviceProfileListener> deviceProfileListeners = new ArrayList<>();
    private boolean started;
    protected boolean forceInvisible;

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public void addOnDeviceProfileChangeListener(DeviceProfileListener listener) {
        deviceProfileListeners.add(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        deviceProfile = LauncherAppState.getInstance(this).getDeviceProfile(this);
        // The loop runs over a copy, so a listener can register another listener during its
        // callback without a ConcurrentModificationException.
        for (DeviceProfileListener listener : new ArrayList<>(deviceProfileListeners)) {
            listener.onDeviceProfileChanged(deviceProfile);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        started = false;
        // Stopping resets forceInvisible, so the next start begins with it false.
        forceInvisible = false;
        super.onStop();
    }

    public boolean isStarted() {
        return started;
    }

    /** True after the launcher started an app and until it is stopped or resumed. */
    public boolean isForceInvisible() {
        return forceInvisible;
    }
}
