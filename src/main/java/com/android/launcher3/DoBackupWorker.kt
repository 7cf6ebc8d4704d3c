/*
 * Does all of its work in the constructor: value holds the result, and any exception is logged and
 * turned into null. write streams each source that is present into its own zip entry and deletes
 * the partly written file if anything fails.
 */
package com.android.launcher3

import android.app.WallpaperManager
import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes the backup "<title>.backup" into the app's backups folder: a zip of the wallpaper, the
 * launcher settings and the home screen database as they are on the device. value is the file
 * written, or null when the backup failed.
 */
class DoBackupWorker(context: Context, title: String) {
    @JvmField
    val value: File? = try {
        write(context.applicationContext, title)
    } catch (e: Exception) {
        Log.e("Backup", "Backup failed", e)
        null
    }

    private fun write(context: Context, title: String): File {
        // A blank title would name the file just ".backup".
        if (title.isBlank()) throw IOException("No backup title")
        // getExternalFilesDir returns null when shared storage is not available.
        val dir = context.getExternalFilesDir("backups") ?: throw IOException("No storage")
        val file = File(dir, "$title.backup")
        try {
            ZipOutputStream(file.outputStream()).use { zip ->
                WallpaperManager.getInstance(context).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)?.let {
                    put(zip, "wallpaper.png", ParcelFileDescriptor.AutoCloseInputStream(it))
                }
                val prefs = File(context.dataDir, "shared_prefs/projekt.launcher_preferences.xml")
                if (prefs.exists()) put(zip, prefs.name, prefs.inputStream())
                val db = context.getDatabasePath("launcher.db")
                closeLauncherDatabase(context)
                if (db.exists()) put(zip, db.name, db.inputStream())
            }
        } catch (e: Exception) {
            // The incomplete zip is removed so no partial backup is left behind; the error is then
            // passed on to value's catch.
            file.delete()
            throw e
        }
        return file
    }

    /**
     * input.use closes each source stream even when copying throws, while the zip stream stays
     * open for the next entry.
     */
    private fun put(zip: ZipOutputStream, name: String, input: InputStream) = input.use {
        zip.putNextEntry(ZipEntry(name))
        it.copyTo(zip)
        zip.closeEntry()
    }
}

/** Closes the launcher's database so that its file is whole and may be copied or replaced. */
internal fun closeLauncherDatabase(context: Context) {
    // acquireContentProviderClient returns null for an unknown authority, and localContentProvider
    // is non-null only when the provider runs in this process; in either case nothing is closed.
    context.contentResolver.acquireContentProviderClient(FavoritesContract.AUTHORITY)?.use {
        (it.localContentProvider as? LauncherProvider)?.closeDatabase()
    }
}
