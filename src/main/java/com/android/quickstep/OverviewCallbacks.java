/*
 * Lets a resource string choose the overview callbacks class at run time, falling back to this
 * base class. The base class's closeAllWindows fades out every folder panel open over the
 * launcher.
 */
package com.android.quickstep;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Launcher;
import com.android.launcher3.folder.Folder;

import projekt.launcher.R;

/** Callbacks of the overview (recents) screen. */
public class OverviewCallbacks {
    /** The callbacks that overview_callbacks_class names, made with their (Context) constructor. */
    public static OverviewCallbacks get(Context context) {
        try {
            return (OverviewCallbacks) Class.forName(context.getString(R.string.overview_callbacks_class))
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            // Covers a missing class, a missing (Context) constructor and a constructor that
            // throws; the base instance then does the default closing.
            return new OverviewCallbacks();
        }
    }

    /** Closes the launcher's floating windows: its open folders. */
    public void closeAllWindows() {
        Launcher launcher = LauncherAppState.getInstance().model.getLauncher();
        if (launcher == null) return;
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // Walks from the topmost child down; close only starts a fade, so the panels stay attached
        // during this loop.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof Folder) ((Folder) child).close();
        }
    }
}
