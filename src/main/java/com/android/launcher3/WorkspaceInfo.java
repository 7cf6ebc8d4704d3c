/*
 * Exposes only a refresh request on the launcher's workspace.
 */
package com.android.launcher3;

/** The launcher's workspace as LauncherApi hands it out. */
public interface WorkspaceInfo {
    void refresh();
}
