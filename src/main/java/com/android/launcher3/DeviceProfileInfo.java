/*
 * Offers only the orientation test; DeviceProfile implements it.
 */
package com.android.launcher3;

/** The launcher's device profile as LauncherApi hands it out. */
public interface DeviceProfileInfo {
    boolean isLandscape();
}
