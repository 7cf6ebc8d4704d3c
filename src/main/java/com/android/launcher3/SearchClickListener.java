/*
 * Dialog button listener that ignores which button fired. It opens the store page for the captured
 * package through LauncherActionUtils.openPlayStore, using the view and launcher it was built
 * with.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.view.View;

/** "Search" of the abandoned-item dialog: the package's store page. */
public final class SearchClickListener implements DialogInterface.OnClickListener {
    public final View launchView;
    public final Launcher launcher;
    public final String packageName;

    public SearchClickListener(View launchView, Launcher launcher, String packageName) {
        this.launchView = launchView;
        this.launcher = launcher;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LauncherActionUtils.openPlayStore(launchView, launcher, packageName);
    }
}
