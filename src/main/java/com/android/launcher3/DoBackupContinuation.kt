/*
 * Runs the backup worker on the IO dispatcher between two UI updates, and on a non-null result
 * shows a toast, sets RESULT_OK and finishes the activity.
 */
package com.android.launcher3

import android.app.Activity
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupActivity

suspend fun doBackupContinuation(activity: BackupActivity) {
    activity.runOnUiThread(UiRunnable(activity, true))
    val title = activity.binding.title.text.toString().replace('/', '_')
    // Suspends until the worker finishes, keeping it off the main thread.
    val backupInfo = withContext(Dispatchers.IO) {
        DoBackupWorker(activity, title)
    }
    activity.runOnUiThread(UiRunnable(activity, false))
    // A null value shows nothing and leaves the activity open.
    if (backupInfo.value != null) {
        Toast.makeText(
            activity,
            String.format(
                activity.getString(R.string.backup_successful),
                backupInfo.value?.name
            ),
            Toast.LENGTH_SHORT
        ).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finishAfterTransition()
    }
}
