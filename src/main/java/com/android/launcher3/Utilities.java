/*
 * Lists the apps a launcher can show for the running user.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public final class Utilities {
    /** The launchable activities of the current user, in a list the caller may change. */
    public static List<LauncherActivityInfo> getLauncherItems(Context context) {
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        // A null package name asks LauncherApps for every package, and the copy detaches the
        // result from the list the service returned.
        return new ArrayList<>(launcherApps.getActivityList(null, Process.myUserHandle()));
    }
}
