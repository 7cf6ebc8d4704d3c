/*
 * Scans the backup zip, opened through the activity's content resolver, and reports whether any
 * entry is named wallpaper.png.
 */
package projekt.launcher.activities.backupreset

import android.app.Activity
import com.android.launcher3.BackupSource
import java.util.zip.ZipInputStream

/** Returns whether the backup archive contains a "wallpaper.png" entry. */
suspend fun isWallpaperAvailable(activity: Activity, source: BackupSource): Boolean =
    ZipInputStream(activity.contentResolver.openInputStream(source.zipUri)).use { stream ->
        while (true) {
            // nextEntry gives null once the archive has no more entries, which ends the scan.
            val entry = stream.nextEntry ?: break
            // Returning here still closes the stream, because the return leaves the use block.
            if (entry.name == "wallpaper.png") return true
        }
        false
    }
