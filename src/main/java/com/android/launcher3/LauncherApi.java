/*
 * Interface of plain getters through which outside code reaches the launcher's shared facilities
 * and its Context.
 */
package com.android.launcher3;

import android.content.Context;

/** What a launcher offers to code running beside it. */
public interface LauncherApi {
    Settings getSettings();

    DeviceProfileInfo getDeviceProfile();

    WorkspaceInfo getWorkspace();

    LauncherLifecycle getLauncher();

    Context getContext();
}
