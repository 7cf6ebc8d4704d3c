/*
 * Opens the backup through the activity's content resolver and walks its zip entries in order,
 * stopping at the first named exactly launcher.db; use closes the stream on every exit.
 */
package projekt.launcher.activities.backupreset

import android.app.Activity
import com.android.launcher3.BackupSource
import java.io.IOException
import java.util.zip.ZipInputStream

/** Returns whether the backup zip contains the home screen database. */
@Throws(IOException::class)
fun homeScreenAvailabilityCheck(activity: Activity, source: BackupSource): Boolean {
    ZipInputStream(activity.contentResolver.openInputStream(source.uri)).use { zipIn ->
        var ze = zipIn.nextEntry
        while (ze != null) {
            if (ze.name == "launcher.db") {
                return true
            }
            ze = zipIn.nextEntry
        }
        // Reached only when no entry matched, including an empty zip.
        return false
    }
}
