package com.android.quickstep;

import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Launcher;
import com.android.launcher3.folder.Folder;

/** Callbacks of the overview (recents) screen. */
public class OverviewCallbacks {
    /** Closes the launcher's floating windows: its open folders. */
    public void closeAllWindows() {
        Launcher launcher = LauncherAppState.getInstance().model.getLauncher();
        if (launcher == null) return;
        ViewGroup content = launcher.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof Folder) ((Folder) child).close();
        }
    }
}
