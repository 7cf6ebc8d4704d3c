/*
 * Loads a backup for the restore screen: it shows the extracted wallpaper as a preview, then sets
 * three flags from extractFile for the wallpaper, preferences and database entries. Extraction
 * runs on the caller's dispatcher, and only view updates switch to Main. If all three flags are
 * false, or any extraction throws IOException, the user sees an invalid-backup toast and the
 * activity finishes.
 */
package com.android.launcher3

import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity
import java.io.IOException

// Shows the backup's wallpaper preview and enables only the parts the backup actually contains.
internal suspend fun RestoreActivity.loadItem(source: BackupSource) {
    try {
        val wallpaper = BackupFileExtractor.extractWallpaper(this, source)
        withContext(Dispatchers.Main) {
            binding.imagePreview.setImageURI(wallpaper.toUri())
            // The postponed enter transition is released only after the preview image is set.
            startPostponedEnterTransition()
        }
        hasWallpaper =
            BackupFileExtractor.extractFile(contentResolver, source, "wallpaper.png")
        hasSettings =
            BackupFileExtractor.extractFile(
                contentResolver,
                source,
                "projekt.launcher_preferences.xml",
            )
        hasHomescreen =
            BackupFileExtractor.extractFile(contentResolver, source, "launcher.db")
        withContext(Dispatchers.Main) {
            // Each checkbox is both enabled and checked from the same flag, so a part the backup
            // lacks cannot be selected.
            binding.checkboxWallpaper.isEnabled = hasWallpaper
            binding.checkboxSettings.isEnabled = hasSettings
            binding.checkboxHomescreen.isEnabled = hasHomescreen
            binding.checkboxWallpaper.isChecked = hasWallpaper
            binding.checkboxSettings.isChecked = hasSettings
            binding.checkboxHomescreen.isChecked = hasHomescreen
            postUiUpdate(false)
            // For example, a backup where only launcher.db extracts sets hasHomescreen true, so
            // the screen stays open.
            if (!hasWallpaper && !hasSettings && !hasHomescreen) {
                Toast.makeText(
                        this@loadItem,
                        R.string.backup_reset_restore_invalid,
                        Toast.LENGTH_SHORT,
                    )
                    .show()
                finishAfterTransition()
            }
        }
    } catch (e: IOException) {
        // An IOException from any of the four extraction calls skips the checkbox setup, and other
        // exception types are not caught here.
        Log.e("Restore", "Failed to load item", e)
        withContext(Dispatchers.Main) {
            Toast.makeText(this@loadItem, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT)
                .show()
            finishAfterTransition()
        }
    }
}
