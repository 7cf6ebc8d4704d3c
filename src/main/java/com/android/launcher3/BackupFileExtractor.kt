/*
 * Opens the backup's URI as a zip stream through the content resolver and walks the entries until
 * one matches by exact name; the stream is closed once the block returns. extractFile and
 * extractWallpaper run this walk on the IO dispatcher: the first only tests whether the entry
 * exists, the second copies it into the cache.
 */
package com.android.launcher3

import android.app.Activity
import android.content.ContentResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

/** Reads the entries of a backup zip. */
object BackupFileExtractor {
    /** Hands the named entry's stream to [block]; null when the zip holds no such entry. */
    fun <T> readEntry(resolver: ContentResolver, source: BackupSource, name: String, block: (InputStream) -> T): T? =
        ZipInputStream(resolver.openInputStream(source.uri)).use { zip ->
            generateSequence { zip.nextEntry }.firstOrNull { it.name == name }?.let { block(zip) }
        }

    /** Returns whether the backup holds an entry of this name. */
    suspend fun extractFile(resolver: ContentResolver, source: BackupSource, name: String): Boolean =
        withContext(Dispatchers.IO) { readEntry(resolver, source, name) { true } ?: false }

    /** Copies the backup's wallpaper into the cache for the preview; returns the copy's path. */
    suspend fun extractWallpaper(activity: Activity, source: BackupSource): String =
        withContext(Dispatchers.IO) {
            val file = File(activity.cacheDir, "wallpaper.png")
            // Deleting first keeps a wallpaper from an earlier backup out of this preview.
            file.delete()
            // The block reads the zip stream itself, which after nextEntry yields only that
            // entry's bytes.
            readEntry(activity.contentResolver, source, "wallpaper.png") { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            // No file when the backup holds no wallpaper: the preview then stays empty.
            file.path
        }
}
