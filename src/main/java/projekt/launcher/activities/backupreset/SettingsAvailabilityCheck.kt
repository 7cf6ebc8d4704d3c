/*
 * Opens the backup through the activity's content resolver and reads its zip entries in order
 * until one is named projekt.launcher_preferences.xml; use closes the stream whether it returns or
 * throws.
 */
package projekt.launcher.activities.backupreset

import android.app.Activity
import com.android.launcher3.BackupSource
import java.io.IOException
import java.util.zip.ZipInputStream

/** Returns whether the backup zip contains the launcher preferences file. */
@Throws(IOException::class)
fun settingsAvailabilityCheck(activity: Activity, source: BackupSource): Boolean {
    ZipInputStream(activity.contentResolver.openInputStream(source.uri)).use { zipIn ->
        var ze = zipIn.nextEntry
        while (ze != null) {
            // The match is exact and case-sensitive, so the file inside a folder would not count.
            if (ze.name == "projekt.launcher_preferences.xml") {
                return true
            }
            ze = zipIn.nextEntry
        }
        // Reached only after every entry was read without a match.
        return false
    }
}
