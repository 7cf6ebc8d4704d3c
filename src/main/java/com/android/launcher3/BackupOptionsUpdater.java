/*
 * Switches the activity's backup options between an idle and a busy state. While work is in
 * progress, the apply button hides, the progress view shows, and all three checkboxes are
 * disabled. When idle, each checkbox is enabled only if the activity's matching has-flag is set.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.CheckBox;

import projekt.launcher.activities.backupreset.RestoreActivity;

public final class BackupOptionsUpdater implements Runnable {

    public final RestoreActivity activity;

    public final boolean inProgress;

    public BackupOptionsUpdater(RestoreActivity activity, boolean inProgress) {
        this.activity = activity;
        this.inProgress = inProgress;
    }

    @Override
    public final void run() {
        // Each view is read fresh from the activity's binding and checked under its binding path
        // name before use.
        View backupApply = RestoreActivity.getBinding(activity).backupApply;
        NullChecks.checkNotNull(backupApply, "binding.backupApply");
        backupApply.setVisibility(this.inProgress ? View.GONE : View.VISIBLE);
        CheckBox checkboxWallpaper = RestoreActivity.getBinding(activity).checkboxWallpaper;
        NullChecks.checkNotNull(checkboxWallpaper, "binding.checkboxWallpaper");
        // For example, inProgress false with hasWallpaper false leaves the box disabled, while
        // inProgress true disables it whatever the flag says.
        checkboxWallpaper.setEnabled(!this.inProgress && activity.hasWallpaper);
        CheckBox checkboxSettings = RestoreActivity.getBinding(activity).checkboxSettings;
        NullChecks.checkNotNull(checkboxSettings, "binding.checkboxSettings");
        checkboxSettings.setEnabled(!this.inProgress && activity.hasSettings);
        CheckBox checkboxHomescreen = RestoreActivity.getBinding(activity).checkboxHomescreen;
        NullChecks.checkNotNull(checkboxHomescreen, "binding.checkboxHomescreen");
        checkboxHomescreen.setEnabled(!this.inProgress && activity.hasHomescreen);
        View backupProgress = RestoreActivity.getBinding(activity).backupProgress;
        NullChecks.checkNotNull(backupProgress, "binding.backupProgress");
        backupProgress.setVisibility(this.inProgress ? View.VISIBLE : View.GONE);
    }
}
