/*
 * Switches the backup screen between busy and idle in one step, so the button and the progress
 * dialog always change together.
 */
package com.android.launcher3

import projekt.launcher.activities.backupreset.BackupActivity

/** Shows or hides the backup screen's progress; the start button is locked meanwhile. */
class UiRunnable(private val activity: BackupActivity, private val inProgress: Boolean) : Runnable {
    override fun run() {
        activity.binding.backupStart.isEnabled = !inProgress
        if (inProgress) activity.progressDialog.show() else activity.progressDialog.dismiss()
    }
}
