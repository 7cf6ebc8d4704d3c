/*
 * Holds the restore screen's root and seven child views as typed fields. The three checkboxes are
 * read by restoreBackup to decide which parts of a backup to apply, and the progress bar and apply
 * text belong to the same screen.
 */
package com.android.launcher3;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of layout restore_activity. */
public final class RestoreActivityBinding {
    public final RelativeLayout root;
    public final TextView backupApply;
    public final ProgressBar backupProgress;
    public final LinearLayout bottomSheet;
    public final CheckBox checkboxHomescreen;
    public final CheckBox checkboxSettings;
    public final CheckBox checkboxWallpaper;
    public final ImageView imagePreview;

    /**
     * Only stores the references and looks nothing up, so the caller must pass views from the
     * inflated layout.
     */
    public RestoreActivityBinding(RelativeLayout root, TextView backupApply, ProgressBar backupProgress,
            LinearLayout bottomSheet, CheckBox checkboxHomescreen, CheckBox checkboxSettings,
            CheckBox checkboxWallpaper, ImageView imagePreview) {
        this.root = root;
        this.backupApply = backupApply;
        this.backupProgress = backupProgress;
        this.bottomSheet = bottomSheet;
        this.checkboxHomescreen = checkboxHomescreen;
        this.checkboxSettings = checkboxSettings;
        this.checkboxWallpaper = checkboxWallpaper;
        this.imagePreview = imagePreview;
    }
}
